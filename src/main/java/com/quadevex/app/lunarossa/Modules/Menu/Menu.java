/*
 * One daily menu: its price, its weekday as a number (1 lunes to 7 domingo) and the paths of its
 * photos, in their order.
 */
package com.quadevex.app.lunarossa.Modules.Menu;

import com.quadevex.app.lunarossa.Modules.Home.Data.DataApiBasic;

import java.util.ArrayList;
import java.util.List;

public class Menu extends DataApiBasic {

    private static final String[] DAYS = {"Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado", "Domingo"};

    private String price;
    private int day;
    private final List<String> paths = new ArrayList<>();

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * The weekday as shown on screen; a number outside 1 to 7 gives "".
     */
    public String getDay() {
        return day >= 1 && day <= DAYS.length ? DAYS[day - 1] : "";
    }

    public void setPath(String path, int index) {
        paths.add(index, path);
    }

    public String getPath(int index) {
        return paths.get(index);
    }

    public int sizePath() {
        return paths.size();
    }
}
