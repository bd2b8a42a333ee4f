/*
 * Keeps an ordered list of PlaylistEntry items plus a selected index, and moves that index for
 * next and previous according to a play mode and a radio mode. getSelectedIndex repairs the index
 * on read: -1 when the list is empty, 0 when nothing is chosen yet. Next and previous wrap around
 * in sequential mode and stop at the end in mode 4. In mode 2 they draw from a bag of indexes in
 * myRandom, so each index comes up once before any repeat. Removal notifies an optional listener
 * first and then shifts the selected index. In radio mode, reaching the last entry calls the next
 * listener instead of wrapping.
 */
package com.torvira.comm.bean;

import com.torvira.comm.util.OnPlaylistEntryNextListener;
import com.torvira.comm.util.OnPlaylistEntryRemoveListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

/**
 * 
 * 播放列表类
 * 
 * 
 */
public class Playlist implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;
    /**
     * Both listeners are transient, so a deserialized playlist has none until they are set again.
     */
    private transient OnPlaylistEntryRemoveListener PlaylistEntryRemoveListener = null;// 实现列表删除歌曲事件
    private transient OnPlaylistEntryNextListener PlaylistEntryNextListener = null;// 下一频率
    private ArrayList<PlaylistEntry> playlist;// 播放列表
    /**
     * -1 means nothing is selected; getSelectedIndex turns it into 0 once the list has entries.
     */
    private int selected = -1;// 选中索引
    private String playListName = "";// 名称--系统内交互
    private String description; // 描述
    /**
     * Transient, so it reads false again after deserialization.
     */
    private transient boolean radiomode = false; // 列表播放模式 false:lrc模式 true:我的电台模式 由此策略
    private int pagecount;//

    /**
     * selectNext and selectPrev handle 1 (sequential with wrap), 2 (random) and 4 (sequential
     * without wrap). Any other value leaves the index where it is.
     */
    private int playmode = 1;// 播放模式 1、4:顺序切换(4 到末尾不再继续) 2:随机

    private String PlayListShowName;//播放列表名称

    /**
     * Bag of Integer indexes that myRandom has not yet returned in the current round; null means
     * it must be refilled.
     */
    private transient ArrayList aList;

    /**
     * Snapshot of the entries taken when the bag was filled. When the live list no longer equals
     * it, the bag is rebuilt.
     */
    private transient ArrayList<PlaylistEntry> tempList;

    private int result;//保存调用服务接口返回的状态码

    private String validerrorinfo;//保存服务时间错误时的错误信息

    public Playlist() {
        playlist = new ArrayList<PlaylistEntry>();
    }

    /**
     * 添加歌曲
     * @param pe
     */
    public void addPlaylistEntry(PlaylistEntry pe) {
        playlist.add(pe);
    }

    /**
     * 添加歌曲
     * @param t
     */
    public void addTrack(Track t) {
        PlaylistEntry pe = new PlaylistEntry();
        pe.setTrack(t);
        playlist.add(pe);
    }

    /**
     * 添加多首歌曲
     * @param t
     */
    public void addTracks(Track[] t) {
        for (int i = 0; i < t.length; i++) {
            this.addTrack(t[i]);
        }
    }

    /**
     * 清空播放列表
     */
    public void clear() {
        if (playlist != null && playlist.size() > 0) {
            playlist.clear();
        }
    }

    /**
     * 复制播放列表
     */
    @Override
    public Playlist clone() {
        Playlist o = null;
        try {
            // super.clone copies every field by reference, transient or not. Only the entry list
            // is rebuilt, with each PlaylistEntry cloned, so changing the clone's entries or their
            // order leaves the original untouched. If cloning fails, the stack trace is printed
            // and null is returned.
            o = (Playlist) super.clone();
            o.playlist = new ArrayList<PlaylistEntry>();
            for (int i = 0; i < playlist.size(); i++) {
                PlaylistEntry pe = playlist.get(i);
                o.playlist.add(pe.clone());
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public String getDescription() {
        return description;
    }

    public String getListName() {
        return playListName;
    }

    public int getPagecount() {
        return pagecount;
    }

    public String getPlayListShowName() {
        return PlayListShowName;
    }

    public int getPlaymode() {
        return playmode;
    }

    public int getResult() {
        return result;
    }

    /**
     * 获取当前播放的歌曲为第几首
     * @return
     */
    public int getSelectedIndex() {
        // Only the empty case and the -1 case are repaired here; any other stored value is
        // returned as it is.
        if (isEmpty()) {
            selected = -1;
        }
        if (selected == -1 && !isEmpty()) {
            selected = 0;
        }
        return selected;
    }

    /**
     * 获取当前播放的歌曲
     * @return
     */
    public PlaylistEntry getSelectedTrack() {
        // Make sure we have something to return
        return !isEmpty() ? playlist.get(getSelectedIndex()) : null;
    }

    /**
     * 根据索引获取歌曲
     * @param i
     * @return
     */
    public PlaylistEntry getTrack(int i) {

        // No bounds check: ArrayList.get throws IndexOutOfBoundsException for any index outside 0
        // to size-1.
        return playlist.get(i);
    }

    public String getValiderrorinfo() {
        return validerrorinfo;
    }

    /**
     * 根据索引添加歌曲
     * @param index
     * @param pe
     */
    public void insert(int index, PlaylistEntry pe) {
        if (playlist != null) {
            // ArrayList.add accepts an index from 0 to size and throws otherwise. The selected
            // index is not shifted, so inserting at or before it makes it point at a different
            // entry.
            playlist.add(index, pe);
        }
    }

    /**
     * 查询播放列表为空
     * @return
     */
    public boolean isEmpty() {
        return playlist.size() == 0;
    }

    /**
     * 播放列表是否involve此歌曲
     * @param t
     * @return
     */
    public boolean isInPlayList(Track t) {
        // Matches by trackid equality. Null entries, null tracks and null ids are skipped rather
        // than compared.
        if (playlist == null || t == null) {
            return false;
        }
        for (int i = 0; i < playlist.size(); i++) {
            if (playlist.get(i) != null && playlist.get(i).getTrack() != null
                    && playlist.get(i).getTrack().getTrackid() != null
                    && playlist.get(i).getTrack().getTrackid().equals(t.getTrackid())) {
                return true;
            }
        }
        return false;
    }

    public boolean isRadiomode() {
        return radiomode;
    }

    /**
     * 随机算法
     * @return
     */
    public int myRandom() {
        // The bag is refilled when the previous round emptied it, or when the list content changed
        // since the last fill. The change is detected element by element through ArrayList.equals.
        if (aList == null || !playlist.equals(tempList)) {
            tempList = new ArrayList<PlaylistEntry>(playlist);
            aList = new ArrayList();
            int num = tempList.size();
            for (int i = 0; i < num; i++) {
                aList.add(i);
            }
        }

        int num = aList.size();
        // Draws one remaining index at random and removes it from the bag, so over num calls each
        // index from 0 to num-1 comes back exactly once. Example: with three entries the bag
        // starts as [0,1,2]; drawing position 1 returns 1 and leaves [0,2]. nextInt needs a
        // positive bound, and selectNext and selectPrev call this only on a non-empty list.
        int random = new Random().nextInt(num);
        int num1 = Integer.valueOf(aList.get(random).toString());
        aList.remove(random);
        // Dropping the empty bag makes the next call start a fresh round.
        if (aList.size() == 0) {
            aList = null;
        }
        return num1;
    }

    /**
     * 删除播放列表歌曲
     * @param i
     */
    public void remove(int i) {
        if (playlist == null || i >= playlist.size() || i < 0) {
            return;
        }

        // 删除之前通知监听
        if (PlaylistEntryRemoveListener != null) {
            // The listener receives the entry before it is taken out of the list.
            PlaylistEntryRemoveListener.OnPlaylistEntryRemove(this.getTrack(i));
        }
        // Keeps selected on the same entry when an earlier one is removed; removing the selected
        // entry moves the selection to the one before it. Example: selected 2 and remove(0) gives
        // 1. Selected 0 and remove(0) gives -1, which getSelectedIndex then reads as 0.
        if (selected >= i) {
            selected--;
        }
        playlist.remove(i);
    }

    /**
     * 删除歌曲
     * @param i
     */
    public void remove2(int i) {
        if (playlist == null) {
            return;
        }
        if (i >= playlist.size() || i < 0) {
            return;
        }
        remove(i);
    }

    /**
     * 根据id删除歌曲
     * @param trackid
     */
    public void removebyid(String trackid) {
        if (playlist == null) {
            return;
        }

        // Only the first entry with that trackid is removed.
        for (int i = 0; i < playlist.size(); i++) {
            if (playlist.get(i).getTrack().getTrackid().equals(trackid)) {
                remove(i);
                break;
            }
        }
    }

    /**
     * 设置当前播放歌曲索引
     * @param i
     */
    public void select(int i) {
        // Out-of-range indexes and calls on an empty list are ignored, leaving the current
        // selection as it was.
        if (!isEmpty() && i >= 0 && i < playlist.size()) {
            selected = i;
        }
    }

    public boolean selectNext() {
        return this.selectNext(false);
    }

    /**
     * 播放下一首歌曲
     */
    public boolean selectNext(boolean flag) {

        // In radio mode the list does not wrap at its end. With the last entry selected, if a next
        // listener exists it is called and false is returned; with no listener, true is returned.
        // In both cases the index is unchanged. At any other position the index advances with wrap
        // through selectNext2.
        if (radiomode) {// 我的电台模式
            int plsize = playlist.size();
            if (!isEmpty() && plsize - 1 == this.selected) {
                if (PlaylistEntryNextListener != null) {
                    PlaylistEntryNextListener.OnPlaylistEntryNext();
                    return false;
                }
                return true;
            } else {
                return selectNext2();
            }

        } else {
            boolean r = true;
            if (!isEmpty()) {
                int num = playlist.size();
                // flag forces the sequential step even when playmode is 2.
                if (playmode == 1 || playmode == 4 || flag) {

                    // In mode 4 the step stops at the last entry and returns false, even when flag
                    // is set. Otherwise the increment may go one past the end, and the modulo
                    // below wraps it.
                    if (playmode != 4 || selected != (num - 1)) {
                        selected++;
                    } else {
                        return false;
                    }

                } else if (playmode == 2) {
                    int res = myRandom();
                    // When more than one entry exists and the draw equals the current entry, one
                    // redraw is made.
                    if (num > 1 && res == selected) {
                        res = myRandom();
                    }
                    selected = res;
                }
                // Wraps a past-the-end value: with three entries, selected 2 becomes 3 and then 0.
                // A selected of -1 becomes 0.
                selected %= num;
            }
            return r;
        }
    }

    /**
     * 下一首播放
     * @return
     */
    public boolean selectNext2() {
        if (!isEmpty()) {
            int num = playlist.size();
            // Example: two entries with selected -1 gives 0; with selected 1 it gives 0.
            selected++;
            selected %= num;
        }
        return true;
    }

    /**
     * 选择或添加列表歌曲
     * @param t
     * @return
     */
    public int selectOrAdd(Track t) {
        int i = 0;
        boolean exist = false;
        // Looks the track up by trackid. On a match the loop breaks, so i holds the found index,
        // which is returned below.
        for (i = 0; i < playlist.size(); i++) {
            if (playlist.get(i).getTrack().getTrackid().equals(t.getTrackid())) {
                select(i);
                exist = true;
                break;
            }
        }
        if (!exist) {
            addTrack(t);
            // A track not found is appended and selected, and its index, now the last one, is
            // returned.
            int tn = playlist.size() - 1;
            select(tn);
            return tn;
        }
        return i;
    }

    public void selectPrev() {
        selectPrev(false);
    }

    /**
     * 播放上一首歌
     * @param flag False 非用户点击
     * @return
     */
    public boolean selectPrev(boolean flag) {
        if (!isEmpty()) {
            int num = playlist.size();

            // Steps backward with wrap: from 0 or -1 it goes to the last index. Example: three
            // entries with selected 0 gives 2.
            if (playmode == 1 || flag) {
                if (selected <= 0) {
                    selected = num - 1;
                } else {
                    selected--;
                }
            }

            else if (playmode == 2) {

                int res = myRandom();
                if (num > 1 && res == selected) {
                    res = myRandom();
                }
                this.selected = res;
            } else if (playmode == 4) {
                // Mode 4 without flag returns false and does not move; an empty list returns true.
                return false;
            }

        }
        return true;
    }

    /**
     * 设置描述
     * @param description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 设置播放列表
     * @param playListName
     */
    public void setListName(String playListName) {

        this.playListName = playListName;

    }

    /**
     * 播放结束监听
     * @param playlistEntryNextListener
     */
    public void setOnPlaylistEntryNextListener(OnPlaylistEntryNextListener playlistEntryNextListener) {
        PlaylistEntryNextListener = playlistEntryNextListener;
    }

    /**
     * @param PlaylistEntryRemoveListener
     */
    public void setOnPlaylistEntryRomoveListener(OnPlaylistEntryRemoveListener PlaylistEntryRemoveListener) {
        this.PlaylistEntryRemoveListener = PlaylistEntryRemoveListener;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public void setPlayListShowName(String PlayListShowName) {
        this.PlayListShowName = PlayListShowName;
    }

    /**
     * 设置播放模式
     * @param playmode
     */
    public void setPlaymode(int playmode) {
        this.playmode = playmode;
    }

    /**
     * 是否为我的电台模式
     * @param radiomode
     */
    public void setRadiomode(boolean radiomode) {
        this.radiomode = radiomode;
    }

    /**
     * 设置播放列表获取状态
     * @param result
     */
    public void setResult(int result) {
        this.result = result;
    }

    public void setValiderrorinfo(String validerrorinfo) {
        this.validerrorinfo = validerrorinfo;
    }

    /**
     * 播放列表大小
     * @return
     */
    public int size() {
        if (playlist == null) {
            return 0;
        }
        return playlist.size();
    }

    /**
     * 更新播放列表
     * @param t
     * @return
     */
    public boolean updatePlayList(Track t) {
        if (playlist == null || t == null) {
            return false;
        }
        for (int i = 0; i < playlist.size(); i++) {
            // Uses the same null-tolerant trackid match as isInPlayList. Only the play URL of the
            // first matching entry's track is overwritten with the given track's URL, and true is
            // returned.
            if (playlist.get(i) != null && playlist.get(i).getTrack() != null
                    && playlist.get(i).getTrack().getTrackid() != null
                    && playlist.get(i).getTrack().getTrackid().equals(t.getTrackid())) {
                playlist.get(i).getTrack().setPlayurl(t.getPlayurl());
                return true;
            }
        }
        return false;
    }
}
