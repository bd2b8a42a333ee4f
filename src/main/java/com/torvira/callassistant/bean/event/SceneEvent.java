/*
 * Holds a single SceneInfo behind getInfo and setInfo. The value is null until the setter runs.
 */
package com.torvira.callassistant.bean.event;

import com.torvira.callassistant.bean.SceneInfo;

public class SceneEvent {
    private SceneInfo info;

    public SceneInfo getInfo() {
        return info;
    }

    public void setInfo(SceneInfo info) {
        this.info = info;
    }
}
