/*
 * One photo of the gallery: name, description and id, its position and its path below main_url.
 */
package com.quadevex.app.lunarossa.Modules.Home.Gallery;

import com.quadevex.app.lunarossa.Modules.Home.Data.DataApiBasic;

public class Gallery extends DataApiBasic {

    private String position;
    private String path;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
