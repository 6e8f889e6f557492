package com.evvalor.metoo.data;

/**
 * Speech balloon of a character. It is serialized inside CharacterData's JSON, so field names are
 * stored keys. x, y and width are percentages of the screen: Utils.settingBalloon puts the left
 * guideline at x, the right one at x + width and the top one at y.
 */
public class CharacterBalloonData {
    private int balloonImageId;
    private int width;
    private int x;
    private int y;
    private String textColor;

    public CharacterBalloonData(int balloonImageId, int width, int x, int y, String textColor) {
        this.balloonImageId = balloonImageId;
        this.width = width;
        this.x = x;
        this.y = y;
        this.textColor = textColor;
    }

    public int getBalloonImageId() {
        return balloonImageId;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public String getTextColor() {
        return textColor;
    }
}
