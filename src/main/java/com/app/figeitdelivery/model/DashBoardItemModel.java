package com.app.figeitdelivery.model;

/**
 * One option of a filter popup: its label and an optional icon glyph.
 */
public class DashBoardItemModel {

    private String name;
    private String fa_icon;

    public DashBoardItemModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getFa_icon() {
        return fa_icon;
    }
}
