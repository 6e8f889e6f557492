package com.evvalor.metoo.custom;

/**
 * One tapped point of a pattern, in view pixels. toString() gives "x:y", the form a saved pattern
 * stores each point in (LockBaseView.ArrayToJsonText and JsonTextToArray).
 */
public class LockCoordinate {
    private float coordX;
    private float coordY;

    public LockCoordinate() {
    }

    public LockCoordinate(float x, float y) {
        coordX = x;
        coordY = y;
    }

    public float getCoordX() {
        return coordX;
    }

    public float getCoordY() {
        return coordY;
    }

    @Override
    public String toString() {
        return coordX + ":" + coordY;
    }
}
