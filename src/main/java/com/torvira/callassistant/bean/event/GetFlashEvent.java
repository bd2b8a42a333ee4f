/*
 * Event type with no accessors; its only state is a private int request initialised to 1.
 */
package com.torvira.callassistant.bean.event;

public class GetFlashEvent {
    private int request=1;
}
