/*
 * Draws a three-column stacked percentage chart. onSizeChanged records the view size, and onDraw
 * derives every coordinate from it: two axes, dashed grid lines marked 100, 75, 50 and 25, a
 * colored label under each column, and for each column two segments stacked from the bottom plus a
 * top segment that reaches the 100 line. updateChangeChartView swaps in labels and data and
 * requests a redraw. The data array is static, so every instance draws the last data set through
 * any of them.
 */
package com.velverio.zqzj.module.newmatch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.velverio.zqzj.app.App;
import com.velverio.zqzj.util.DensityUtil;

public class OddsChangeChartView extends View{
    private int mTotalWidth;
    private int mTotalHeight;
    /**
     * onDraw reads indices 0 to 2, so a replacement array needs at least three entries.
     */
    private String[] resultLabels = new String[]{"胜","平","负"};
    /**
     * Holds one row per column, left to right; onDraw reads entries 0 and 1 of rows 0 to 2 as
     * percentages.
     */
    public static int[][] ints = new int[][]{{50,10,40},{40,30,30},{18,32,50}};

    Paint paint ;
    Paint strokePaint ;
    TextPaint textPaint;
    int textSize;

    String[] homeLabels = new String[] {"主胜","盘口","客胜"};
    String[] overUnderLabels = new String[]{"大球","盘口","小球"};


    public OddsChangeChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        paint.setAntiAlias(true);
        // This paint also draws the two axes with drawLine, which uses the stroke width despite
        // the FILL style, and it fills the bars.
        paint.setStrokeWidth(DensityUtil.dip2px(App.getContext(),1));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xff666666);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DensityUtil.dip2px(App.getContext(),1));
        strokePaint.setColor(0xff666666);
        // The grid lines use this dash pattern: 5 px on and 5 px off, starting 1 px into the
        // pattern.
        DashPathEffect pathEffect = new DashPathEffect(new float[]{5f,5f,5f,5f},1f);
        strokePaint.setPathEffect(pathEffect);

        textPaint = new TextPaint();
        textSize = DensityUtil.dip2px(App.getContext(),11);
        textPaint.setTextSize(textSize);
    }

    /**
     * Stores the labels always and the data only when it is not empty. postInvalidate lets this
     * be called from a non-UI thread.
     */
    public void updateChangeChartView(@NonNull int[][] oddsData, String[] labels){
        // Labels are stored before the empty check, so with empty data they still change but
        // appear only when something else triggers a redraw.
        resultLabels = labels;

        // Empty data is not stored and skips the redraw request.
        if(oddsData.length == 0){
            return;
        }
        ints = oddsData;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float leftPadding = mTotalWidth/6f;
        float rightPadding = mTotalWidth/6f*5;

        float bottomPadding = mTotalHeight/5f*4;
        float topPadding = 0;

        paint.setColor(0xff666666);

        canvas.drawLine(leftPadding,topPadding,leftPadding,bottomPadding,paint);
        canvas.drawLine(leftPadding,bottomPadding,rightPadding,bottomPadding,paint);

        // Grid lines sit at ninths 1, 3, 5 and 7 and the axis at 9; with height 450, bottom is
        // 360, yBase is 40, and the lines fall at y 40, 120, 200 and 280.
        float yBase = (bottomPadding-topPadding)/9;
        Path path = new Path();
        path.moveTo(leftPadding,yBase);
        path.lineTo(rightPadding,yBase);
        // Each moveTo adds a contour to the same Path, so later drawPath calls redraw the earlier
        // lines too; the result is still four lines.
        canvas.drawPath(path,strokePaint);

        path.moveTo(leftPadding,yBase*3);
        path.lineTo(rightPadding,yBase*3);
        canvas.drawPath(path,strokePaint);

        path.moveTo(leftPadding,yBase*5);
        path.lineTo(rightPadding,yBase*5);
        canvas.drawPath(path,strokePaint);

        path.moveTo(leftPadding,yBase*7);
        path.lineTo(rightPadding,yBase*7);
        canvas.drawPath(path,strokePaint);

        textPaint.setColor(0xff888888);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // Adding half the text size lowers each baseline so the number sits roughly centered on
        // its grid line.
        canvas.drawText("100",leftPadding - 10,textSize/2+yBase,textPaint);
        canvas.drawText("75",leftPadding - 10,textSize/2+yBase*3,textPaint);
        canvas.drawText("50",leftPadding - 10,textSize/2+yBase*5,textPaint);
        canvas.drawText("25",leftPadding - 10,textSize/2+yBase*7,textPaint);
        canvas.drawText("0",leftPadding - 10,bottomPadding+5,textPaint);

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xfff25e59);
        // The x positions 5/18, 1/2 and 13/18 of the width are the bar centers 15/54, 27/54 and
        // 39/54.
        canvas.drawText(resultLabels[0],mTotalWidth * 5f/18,mTotalHeight * 9f/10,textPaint);
        textPaint.setColor(0xff167dcc);
        canvas.drawText(resultLabels[1],mTotalWidth / 2f,mTotalHeight * 9f/10,textPaint);
        textPaint.setColor(0xff4eb035);
        canvas.drawText(resultLabels[2],mTotalWidth * 13f/18,mTotalHeight * 9f/10,textPaint);

        // Value 100 spans eight ninths of the plot and reaches the top grid line; with bottom 360,
        // factor is 320, and a value of 50 tops out at y 200, the 50 line.
        float factor = bottomPadding-topPadding;
        factor = factor*8/9;

        // Each column is stacked: first value at the bottom, second above it, the rest up to the top grid line
        paint.setColor(0xff90c5ab);
        canvas.drawRect(mTotalWidth*13f/54,bottomPadding - ints[0][0]*factor/100
                ,mTotalWidth*17f/54,bottomPadding,paint);
        canvas.drawRect(mTotalWidth*25f/54,bottomPadding - ints[1][0]*factor/100
                ,mTotalWidth*29f/54,bottomPadding,paint);
        canvas.drawRect(mTotalWidth*37f/54,bottomPadding - ints[2][0]*factor/100
                ,mTotalWidth*41f/54,bottomPadding,paint);

        paint.setColor(0xfff9a5a3);
        // For the row {50,10,40} with factor 320 and bottom 360, the first segment spans y 200 to
        // 360 and the second spans 168 to 200.
        canvas.drawRect(mTotalWidth*13f/54,bottomPadding - factor*(ints[0][0]+ints[0][1])/100
                ,mTotalWidth*17f/54,bottomPadding - ints[0][0]*factor/100,paint);
        canvas.drawRect(mTotalWidth*25f/54,bottomPadding - factor*(ints[1][0]+ints[1][1])/100
                ,mTotalWidth*29f/54,bottomPadding - ints[1][0]*factor/100,paint);
        canvas.drawRect(mTotalWidth*37f/54,bottomPadding - factor*(ints[2][0]+ints[2][1])/100
                ,mTotalWidth*41f/54,bottomPadding - ints[2][0]*factor/100,paint);

        paint.setColor(0xffa5d5ed);
        // The top segment always ends at yBase, so it shows 100 minus the first two values, and
        // entry 2 of each row is not read.
        canvas.drawRect(mTotalWidth*13f/54,yBase
                        ,mTotalWidth*17f/54,bottomPadding - factor*(ints[0][0]+ints[0][1])/100
                ,paint);
        canvas.drawRect(mTotalWidth*25f/54,yBase
                ,mTotalWidth*29f/54,bottomPadding - factor*(ints[1][0]+ints[1][1])/100
                ,paint);
        canvas.drawRect(mTotalWidth*37f/54,yBase
                ,mTotalWidth*41f/54,bottomPadding - factor*(ints[2][0]+ints[2][1])/100
                ,paint);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mTotalWidth = w;
        mTotalHeight = h;

    }


}
