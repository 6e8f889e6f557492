/*
 * Keeps the touch points of a lock pattern for a custom view: one current coordinate and an
 * ordered list of recorded coordinates. It can undo the last point, reset, and convert a
 * coordinate list to and from a JSON array of strings. getCoordArray returns the live list, so
 * callers add points to it directly.
 */
package com.evvalor.metoo.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class LockBaseView extends View {
    private LockCoordinate coordinate;
    private ArrayList<LockCoordinate> coordArray;

    public LockBaseView(Context context) {
        super(context);
        init();
    }

    public LockBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        coordinate = new LockCoordinate();
        coordArray = new ArrayList<>();
    }

    public int getCoordArraySize() {
        return coordArray.size();
    }

    /**
     * An empty list is left alone, so undoing past the first point does nothing.
     */
    public void deleteLastPaint() {
        if(coordArray.size() > 0) {
            coordArray.remove(coordArray.size() - 1);
        }
    }

    /**
     * Both the coordinate and the list are replaced with new objects, so references taken earlier
     * from the getters keep the old data.
     */
    public void clear() {
        init();
    }

    public ArrayList<LockCoordinate> getCoordArray() {
        return coordArray;
    }

    public LockCoordinate getCoordinate() {
        return coordinate;
    }

    public String ArrayToJsonText(ArrayList<LockCoordinate> cp){
        ArrayList<String> array = new ArrayList<>();
        for(int i = 0; i < cp.size(); i++){
            LockCoordinate p = cp.get(i);
            array.add(p.toString());
        }
        JSONArray ja = new JSONArray(array);
        return ja.toString();
    }

    public ArrayList<LockCoordinate> JsonTextToArray(String json) {
        ArrayList<LockCoordinate> cp = new ArrayList<>();
        try {
            JSONArray ja = new JSONArray(json);
            for(int i = 0; i < ja.length(); i++) {
                // Each element must be text with x and y separated by a colon. A JSONException is
                // printed, and the points parsed before it are still returned.
                String[] split = ja.getString(i).split(":");
                float x = Float.parseFloat(split[0]);
                float y = Float.parseFloat(split[1]);
                cp.add(new LockCoordinate(x, y));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return cp;
    }

}
