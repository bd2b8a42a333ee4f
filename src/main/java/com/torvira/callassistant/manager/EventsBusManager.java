/*
 * Routes posting, registration and sticky-event calls to the default greenrobot EventBus. Null
 * arguments are ignored. EventBusException and IllegalArgumentException from register and
 * unregister calls are caught and dropped, so those calls never fail for the caller.
 */
package com.torvira.callassistant.manager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

public class EventsBusManager {
	public static EventBus get(){
		return EventBus.getDefault();
	}
	
	public static void post(Object event) {
		if (null != event) {
			get().post(event);
		}
	}
	
	public static void postSticky(Object event) {
		if (null != event) {
			get().postSticky(event);
		}
	}
	
	public static void register(Object event) {
		if (null != event) {
			try {
				get().register(event);
			} catch (EventBusException | IllegalArgumentException e) {
			}
		}
	}
	
	public static void register(Object event,Class classes, Class[] methods) {
		if (null != event) {
			try {
				get().register(event, classes, methods);
			} catch (EventBusException | IllegalArgumentException e) {
			}
		}
	}
	
	public static void registerSticky(Object event,Class classes, Class[] methods) {
		if (null != event) {
			try {
				get().registerSticky(event, classes, methods);
			} catch (EventBusException | IllegalArgumentException e) {
				
			}
		}
	}
	
	public static void removeStickyEvent(Object event) {
		if (null != event) {
			get().removeStickyEvent(event);
		}
	}
	
	public static void unregister(Object event) {
		if (null != event) {
			try {
				get().unregister(event);
			} catch (EventBusException | IllegalArgumentException e) {
			}
		}
	}
	
	public static void unregister(Object event,Class[]classes) {
		if (null != event) {
			try {
				get().unregister(event, classes);
			} catch (EventBusException | IllegalArgumentException e) {
			}
		}
	}
}
