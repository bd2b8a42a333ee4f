package com.torvira.comm.weibo.sina;

import com.torvira.comm.weibo.sina.http.RequestToken;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the Sina weibo client (a sign-in service, not available); no network. A request
 * token is handed out at once and a verifier or PIN is exchanged for a new access token. With a
 * token, a status, comment or repost is echoed back with a new id; timelines and comment lists
 * are empty, and without a token each call fails with 401.
 */
public class Weibo {

	private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis());

	private final String username;
	private final String password;
	private String token;

	public Weibo() {
		this(null, null);
	}

	public Weibo(String username, String password) {
		this.username = username;
		this.password = password;
	}

	public RequestToken getOAuthRequestToken() throws WeiboException {
		return getOAuthRequestToken(null);
	}

	public RequestToken getOAuthRequestToken(String callbackUrl) throws WeiboException {
		return new RequestToken(newToken());
	}

	/** The PIN the service shows once the user has signed in with username and password. */
	public String GetoAuthRequsetPin(String authorizationUrl) throws WeiboException {
		if (username == null || username.length() == 0 || password == null || password.length() == 0) {
			throw new WeiboException(401);
		}
		return newToken().substring(0, 6);
	}

	public void setToken(String token, String tokenSecret) {
		this.token = token;
	}

	public User verifyCredentials() throws WeiboException {
		checkToken();
		String id = String.valueOf(Math.abs(token.hashCode()));
		return new User(id, username != null ? username : "user" + id);
	}

	public Status updateStatus(String text) throws WeiboException {
		return new Status(ids.incrementAndGet(), text, verifyCredentials());
	}

	public Status reply(String id, String cid, String text, boolean withoutMention) throws WeiboException {
		return updateStatus(text);
	}

	public Status repost(String id, String text, boolean isComment) throws WeiboException {
		return updateStatus(text);
	}

	public User createFriendship(String userId) throws WeiboException {
		checkToken();
		return new User(userId, "user" + userId);
	}

	/** Every status has no comments and no reposts here. */
	public List<Count> getCounts(String ids) throws WeiboException {
		checkToken();
		List<Count> list = new ArrayList<Count>();
		for (String id : ids.split(",")) {
			if (id.length() > 0) {
				list.add(new Count(Long.parseLong(id)));
			}
		}
		return list;
	}

	public List<Comment> getComments(String id, String count) throws WeiboException {
		checkToken();
		return new ArrayList<Comment>();
	}

	public List<Status> getUserTimeline(String id, Paging paging) throws WeiboException {
		checkToken();
		return new ArrayList<Status>();
	}

	/** No status is kept, so none is found. */
	public Status showStatus(long id) throws WeiboException {
		checkToken();
		throw new WeiboException(404);
	}

	private void checkToken() throws WeiboException {
		if (token == null) {
			throw new WeiboException(401);
		}
	}

	static String newToken() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
