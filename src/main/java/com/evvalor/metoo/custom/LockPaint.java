package com.evvalor.metoo.custom;

import android.content.Context;
import android.graphics.Paint;

import com.evvalor.metoo.R;
import com.evvalor.metoo.other.Utils;

/**
 * 터치 화면에 대한 페인트 객체 생성
 * 페인트 타입에 따라 텍스트, 백그라운드 패턴을 구분한다.
 */
public class LockPaint extends Paint {
    public final static String PAINT_TYPE_CIRCLE = "PAINT_TYPE_CIRCLE";
    public final static String PAINT_TYPE_STROKE = "PAINT_TYPE_STROKE";
    public final static String PAINT_TYPE_TEXT = "PAINT_TYPE_TEXT";

    private Context con;
    private String type;

    public LockPaint(Context c, String type) {
        con = c;
        this.type = type;

        if(type == PAINT_TYPE_TEXT) {
            // 포인트
            setTextPaint();
        } else if(type == PAINT_TYPE_STROKE) {
            // 패턴 선
            setCircleStroke();
        } else {
            // 패턴 백그라운드 원
            setCirclePaint();
        }
    }

    /** 패턴 백그라운드 원 객체 생성 */
    public void setCirclePaint() {
        setAntiAlias(true);
        setColor(con.getResources().getColor(R.color.settingTouchCircleBackground));
        setStyle(Style.FILL);
    }

    /** 패턴 선 객체 생성 */
    public void setCircleStroke() {
        setAntiAlias(true);
        setColor(con.getResources().getColor(R.color.settingTouchCircleStroke));
        setStyle(Style.STROKE);
        setStrokeWidth(3);
    }

    /** 패턴 포인트 객체 생성 */
    public void setTextPaint() {
        setColor(con.getResources().getColor(R.color.settingTouchCircleText));
        setTextSize(Utils.convertPX(con, 23, "dp"));
    }

}
