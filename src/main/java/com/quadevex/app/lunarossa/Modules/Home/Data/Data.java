/*
 * The business data that DataModel reads: name, description, hours, address, two phones and web.
 */
package com.quadevex.app.lunarossa.Modules.Home.Data;

/**
 * Each field holds the server's text as it arrives. None of them is parsed or checked here, so a
 * value the server leaves out stays null until its setter is called.
 */
public class Data extends DataApiBasic {

    /**
     * The opening hours are one free text, not split into days or times.
     */
    private String horario;
    private String direction;
    /**
     * The phone numbers are kept as text, so their digits reach whatever shows or dials them
     * unchanged.
     */
    private String telf1;
    private String telf2;
    private String web;

    public String getHorario() {
        return horario;
    }

    public void setHorario(String horario) {
        this.horario = horario;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getTelf1() {
        return telf1;
    }

    public void setTelf1(String telf1) {
        this.telf1 = telf1;
    }

    public String getTelf2() {
        return telf2;
    }

    public void setTelf2(String telf2) {
        this.telf2 = telf2;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }
}
