/*
 * Draws a two-sided match statistics panel with ten rows of centered Chinese labels. Each row has
 * a light rounded track on both sides and a count beside each track's outer end, and the first row
 * also gets fill bars showing each side's share of the possession total. setHustleScore only
 * stores the data. onDraw reads it along with width and height, which onSizeChanged caches, so
 * every coordinate stays zero until a size has been delivered. Vertical positions are thirtieths
 * of the view height, and horizontal positions come from the width and fixed dp insets. With no
 * data set, every count reads "0" and both fills have zero width.
 */
package com.velverio.zqzj.module.newmatch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.velverio.zqzj.app.App;
import com.velverio.zqzj.util.DensityUtil;

/**
 * 拼搏数据
 */

public class HustleScoreView extends View {
    /**
     * Fills the background track of every row on both sides. paint2 and paint3 fill only the left
     * and right possession shares.
     */
    Paint paint1 = new Paint();
    Paint paint2;
    Paint paint3;
    /**
     * Draws the row labels centered on their x. textPaint1 is right-aligned, so each left count
     * ends at its x; textPaint2 is left-aligned, so each right count starts at its x.
     */
    TextPaint textPaint;
    TextPaint textPaint1;
    TextPaint textPaint2;
    /**
     * Null until setHustleScore is called; onDraw checks for null before reading it.
     */
    HustleScore hustleScore;
    /**
     * Cached by onSizeChanged and zero before then; every position in onDraw is derived from these
     * two fields.
     */
    int width;
    int height;

    /**
     * Stores the reference only, so the new values show up the next time onDraw runs.
     */
    public void setHustleScore(HustleScore hustleScore) {
        this.hustleScore = hustleScore;
    }

    /**
     * Creates all the paints once here, and every onDraw call reuses them.
     */
    public HustleScoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint1.setAntiAlias(true);//抗锯齿
        paint1.setStyle(Paint.Style.FILL);//设置填充样式
        paint1.setColor(0xFFE9E9E9);

        paint2 = new Paint();
        paint2.setAntiAlias(true);//抗锯齿
        paint2.setStyle(Paint.Style.FILL);//设置填充样式
        paint2.setColor(0XFF888888);

        paint3 = new Paint();
        paint3.setAntiAlias(true);//抗锯齿
        paint3.setStyle(Paint.Style.FILL);//设置填充样式
        paint3.setColor(0XFF57ACFC);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);//抗锯齿
        // Labels use a text size from DensityUtil.dip2px of 12, while the counts below use 14, so
        // numbers draw larger than labels.
        textPaint.setTextSize(DensityUtil.dip2px(App.getContext(), 12));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0XFF333333);

        textPaint1 = new TextPaint();
        textPaint1.setAntiAlias(true);//抗锯齿
        textPaint1.setTextSize(DensityUtil.dip2px(App.getContext(), 14));
        // With RIGHT alignment, x is the text's right edge, so a left-hand count grows leftward
        // away from its track whatever its digit count.
        textPaint1.setTextAlign(Paint.Align.RIGHT);
        textPaint1.setColor(0XFF333333);

        textPaint2 = new TextPaint();
        textPaint2.setAntiAlias(true);//抗锯齿
        textPaint2.setTextSize(DensityUtil.dip2px(App.getContext(), 14));
        // With LEFT alignment, x is the text's left edge, so a right-hand count grows rightward
        // away from its track.
        textPaint2.setTextAlign(Paint.Align.LEFT);
        textPaint2.setColor(0XFF333333);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Spans the first row, from the gap between the two tracks horizontally and from 0 to
        // height/15 vertically. Only its centerY is used below.
        RectF mRect = new RectF(width / 2 - DensityUtil.dip2px(App.getContext(), 26), 0, width / 2 + DensityUtil.dip2px(App.getContext(), 26), height / 15f);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // FontMetrics top lies above the baseline (negative) and bottom below it (positive), so
        // their midpoint is the offset from baseline to the text's middle. Subtracting it from
        // centerY centers the text in the row. For height 900, centerY is 30; with top -40 and
        // bottom 10 the midpoint is -15, giving baseline 45.
        float textBaseline = fm.top / 2f + fm.bottom / 2f;
        int baseline = (int) (mRect.centerY() - textBaseline);
        // Each later label is shifted down by 3/30 of the height, matching the track tops drawn
        // further down. At height 900 the rows start at 0, 90, 180 and so on up to 810.
        canvas.drawText("控球率", width / 2f, baseline, textPaint);
        canvas.drawText("射门", width / 2f, baseline + ((float) height * 3f / 30f), textPaint);
        canvas.drawText("射正", width / 2f, baseline + ((float) height * 6f / 30f), textPaint);
        canvas.drawText("被封堵", width / 2f, baseline + ((float) height * 9f / 30f), textPaint);
        canvas.drawText("任意球", width / 2f, baseline + ((float) height * 12f / 30f), textPaint);
        canvas.drawText("角球", width / 2f, baseline + ((float) height * 15f / 30f), textPaint);
        canvas.drawText("越位", width / 2f, baseline + ((float) height * 18f / 30f), textPaint);
        canvas.drawText("换人", width / 2f, baseline + ((float) height * 21f / 30f), textPaint);
        canvas.drawText("犯规", width / 2f, baseline + ((float) height * 24f / 30f), textPaint);
        canvas.drawText("黄牌", width / 2f, baseline + ((float) height * 27f / 30f), textPaint);

        // Bars run from 38 dp in from each edge to 26 dp either side of the center. Example: width
        // 1080 at density 3 gives leftStart 114, leftEnd 462, rightStart 618 and rightEnd 966, so
        // each track is 348 px wide. The gray tracks are drawn before the possession fills;
        // reversing that order would hide the fills under the tracks. The left fill is anchored at
        // leftEnd and the right fill at rightStart; each covers its side's share of the total
        // possession.
        int leftStart = DensityUtil.dip2px(App.getContext(), 38);
        int leftEnd = width / 2 - DensityUtil.dip2px(App.getContext(), 26);
        int rightStart = width / 2 + DensityUtil.dip2px(App.getContext(), 26);
        int rightEnd = width - DensityUtil.dip2px(App.getContext(), 38);
        // Getters ending in Z or X supply the left column and those ending in K the right. Each
        // int is turned into a string by concatenating it with "", and drawn on the same baseline
        // as its row's label.
        if (hustleScore != null) {
            // leftStart - 5 with the right-aligned paint leaves a 5 px gap between the number and
            // the left track's outer edge. rightEnd + 5 with the left-aligned paint mirrors that
            // on the right.
            canvas.drawText(hustleScore.getBallPossessionZ() + "", leftStart - 5, baseline, textPaint1);
            canvas.drawText(hustleScore.getBallPossessionK() + "", rightEnd + 5, baseline, textPaint2);
            canvas.drawText(hustleScore.getShootZ() + "", leftStart - 5, baseline + ((float) height * 3f / 30f), textPaint1);
            canvas.drawText(hustleScore.getShootK() + "", rightEnd + 5, baseline + ((float) height * 3f / 30f), textPaint2);
            canvas.drawText(hustleScore.getShotOnTargetX() + "", leftStart - 5, baseline + ((float) height * 6f / 30f), textPaint1);
            canvas.drawText(hustleScore.getShotOnTargetK() + "", rightEnd + 5, baseline + ((float) height * 6f / 30f), textPaint2);
            canvas.drawText(hustleScore.getBlockedZ() + "", leftStart - 5, baseline + ((float) height * 9f / 30f), textPaint1);
            canvas.drawText(hustleScore.getBlockedK() + "", rightEnd + 5, baseline + ((float) height * 9f / 30f), textPaint2);
            canvas.drawText(hustleScore.getFreeKickZ() + "", leftStart - 5, baseline + ((float) height * 12f / 30f), textPaint1);
            canvas.drawText(hustleScore.getFreeKickK() + "", rightEnd + 5, baseline + ((float) height * 12f / 30f), textPaint2);
            canvas.drawText(hustleScore.getCornerKickX() + "", leftStart - 5, baseline + ((float) height * 15f / 30f), textPaint1);
            canvas.drawText(hustleScore.getCornerKickK() + "", rightEnd + 5, baseline + ((float) height * 15f / 30f), textPaint2);
            canvas.drawText(hustleScore.getOffsideZ() + "", leftStart - 5, baseline + ((float) height * 18f / 30f), textPaint1);
            canvas.drawText(hustleScore.getOffsideK() + "", rightEnd + 5, baseline + ((float) height * 18f / 30f), textPaint2);
            canvas.drawText(hustleScore.getSubstitutionZ() + "", leftStart - 5, baseline + ((float) height * 21f / 30f), textPaint1);
            canvas.drawText(hustleScore.getSubstitutionK() + "", rightEnd + 5, baseline + ((float) height * 21f / 30f), textPaint2);
            canvas.drawText(hustleScore.getFoulX() + "", leftStart - 5, baseline + ((float) height * 24f / 30f), textPaint1);
            canvas.drawText(hustleScore.getFoulK() + "", rightEnd + 5, baseline + ((float) height * 24f / 30f), textPaint2);
            canvas.drawText(hustleScore.getYellowCardZ() + "", leftStart - 5, baseline + ((float) height * 27f / 30f), textPaint1);
            canvas.drawText(hustleScore.getYellowCardK() + "", rightEnd + 5, baseline + ((float) height * 27f / 30f), textPaint2);
        } else {
            // Without data, both columns show "0" at exactly the positions the data branch uses,
            // row by row.
            canvas.drawText("0", leftStart - 5, baseline, textPaint1);
            canvas.drawText("0", rightEnd + 5, baseline, textPaint2);
            canvas.drawText("0", leftStart - 5, baseline + ((float) height * 3f / 30f), textPaint1);
            canvas.drawText("0", rightEnd + 5, baseline + ((float) height * 3f / 30f), textPaint2);
            canvas.drawText("0", leftStart - 5, baseline + ((float) height * 6f / 30f), textPaint1);
            canvas.drawText("0", rightEnd + 5, baseline + ((float) height * 6f / 30f), textPaint2);
            canvas.drawText("0", leftStart - 5, baseline + ((float) height * 9f / 30f), textPaint1);
            canvas.drawText("0", rightEnd + 5, baseline + ((float) height * 9f / 30f), textPaint2);
            canvas.drawText("0", leftStart - 5, baseline + ((float) height * 12f / 30f), textPaint1);
            canvas.drawText("0", rightEnd + 5, baseline + ((float) height * 12f / 30f), textPaint2);
            canvas.drawText("0", leftStart - 5, baseline + ((float) height * 15f / 30f), textPaint1);
            canvas.drawText("0", rightEnd + 5, baseline + ((float) height * 15f / 30f), textPaint2);
            canvas.drawText("0", leftStart - 5, baseline + ((float) height * 18f / 30f), textPaint1);
            canvas.drawText("0", rightEnd + 5, baseline + ((float) height * 18f / 30f), textPaint2);
            canvas.drawText("0", leftStart - 5, baseline + ((float) height * 21f / 30f), textPaint1);
            canvas.drawText("0", rightEnd + 5, baseline + ((float) height * 21f / 30f), textPaint2);
            canvas.drawText("0", leftStart - 5, baseline + ((float) height * 24f / 30f), textPaint1);
            canvas.drawText("0", rightEnd + 5, baseline + ((float) height * 24f / 30f), textPaint2);
            canvas.drawText("0", leftStart - 5, baseline + ((float) height * 27f / 30f), textPaint1);
            canvas.drawText("0", rightEnd + 5, baseline + ((float) height * 27f / 30f), textPaint2);
        }
        //左边控球率
        drawRoundRect(leftStart, 0, leftEnd, height / 15f, paint1, canvas);
        //右边控球率
        drawRoundRect(rightStart, 0, rightEnd, height / 15f, paint1, canvas);
        //左边射门
        drawRoundRect(leftStart, height / 10f, leftEnd, height / 6f, paint1, canvas);
        //右边射门
        drawRoundRect(rightStart, height / 10f, rightEnd, height / 6f, paint1, canvas);
        //左边射正
        drawRoundRect(leftStart, height / 5f, leftEnd, height * 4f / 15f, paint1, canvas);
        //右边射正
        drawRoundRect(rightStart, height / 5f, rightEnd, height * 4f / 15f, paint1, canvas);
        //左边被封堵
        drawRoundRect(leftStart, height * 9f / 30, leftEnd, height * 11f / 30, paint1, canvas);
        //右边被封堵
        drawRoundRect(rightStart, height * 9f / 30, rightEnd, height * 11f / 30, paint1, canvas);
        //左边任意球
        drawRoundRect(leftStart, height * 12f / 30, leftEnd, height * 14f / 30, paint1, canvas);
        //右边任意球
        drawRoundRect(rightStart, height * 12f / 30, rightEnd, height * 14f / 30, paint1, canvas);
        //左边角球
        drawRoundRect(leftStart, height * 15f / 30, leftEnd, height * 17f / 30, paint1, canvas);
        //右边角球
        drawRoundRect(rightStart, height * 15f / 30, rightEnd, height * 17f / 30, paint1, canvas);
        //左边越位
        drawRoundRect(leftStart, height * 18f / 30, leftEnd, height * 20f / 30, paint1, canvas);
        //右边越位
        drawRoundRect(rightStart, height * 18f / 30, rightEnd, height * 20f / 30, paint1, canvas);
        //左边换人
        drawRoundRect(leftStart, height * 21f / 30, leftEnd, height * 23f / 30, paint1, canvas);
        //右边换人
        drawRoundRect(rightStart, height * 21f / 30, rightEnd, height * 23f / 30, paint1, canvas);
        //左边犯规
        drawRoundRect(leftStart, height * 24f / 30, leftEnd, height * 26f / 30, paint1, canvas);
        //右边犯规
        drawRoundRect(rightStart, height * 24f / 30, rightEnd, height * 26f / 30, paint1, canvas);
        //左边黄牌
        drawRoundRect(leftStart, height * 27f / 30, leftEnd, height * 29f / 30, paint1, canvas);
        //右边黄牌
        drawRoundRect(rightStart, height * 27f / 30, rightEnd, height * 29f / 30, paint1, canvas);

        // Both shares default to 0, so the fills below collapse to zero width when there is no
        // data or the possession total is not positive.
        float possessionZ = 0f;
        float possessionK = 0f;
        // Requiring a positive sum keeps the float division from producing NaN or infinity when
        // both counts are 0.
        if (hustleScore != null && hustleScore.getBallPossessionZ() + hustleScore.getBallPossessionK() > 0) {
            // Because total is a float, each int count divides to a fraction: counts of 60 and 40
            // give 0.6 and 0.4. Only the ratio matters, so 3 and 2 give the same fills.
            float total = hustleScore.getBallPossessionZ() + hustleScore.getBallPossessionK();
            possessionZ = hustleScore.getBallPossessionZ() / total;
            // Continuing the 0.6/0.4 case on 348 px tracks (leftStart 114, leftEnd 462, rightStart
            // 618, rightEnd 966), the left fill spans 253.2 to 462 and the right fill 618 to
            // 757.2. The two fills grow outward from the center gap.
            possessionK = hustleScore.getBallPossessionK() / total;
        }
        //左边控球率占比条
        drawRoundRect(leftEnd - (leftEnd - leftStart) * possessionZ, 0, leftEnd, height / 15f, paint2, canvas);
        //右边控球率占比条
        drawRoundRect(rightStart, 0, rightStart + (rightEnd - rightStart) * possessionK, height / 15f, paint3, canvas);
    }

    /**
     * Wraps the four bounds in a new RectF and fills it with a corner radius of DensityUtil.dip2px
     * of 2 on both axes. When left equals right, as with a zero share, the rectangle has zero
     * width.
     */
    private void drawRoundRect(float left, float top, float right, float bottom, Paint paint, Canvas canvas) {
        RectF rectF = new RectF(left, top, right, bottom);
        float radius = DensityUtil.dip2px(App.getContext(), 2);
        canvas.drawRoundRect(rectF, radius, radius, paint);
    }

    /**
     * Caches the new size before delegating, and onDraw reads the cached fields. At width 1080 the
     * labels center at 540 and the tracks stop 26 dp either side of it.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Holds the per-side counts the view draws; onDraw reads only its int getters. Because the
     * class is non-static, creating one needs an enclosing HustleScoreView instance.
     */
    public class HustleScore {

        private String homeTeam;
        private String guestTeam;
        private String homeTeamImg;
        private String guestTeamImg;
        /**
         * The only pair used both as printed numbers and as the ratio for the first row's fill
         * bars.
         */
        private int ballPossessionZ;
        private int ballPossessionK;
        /**
         * From here on, each pair is printed as two numbers beside a gray track with no fill, one
         * pair per row in declaration order.
         */
        private int shootZ;
        private int shootK;
        private int shotOnTargetX;
        private int shotOnTargetK;
        private int blockedZ;
        private int blockedK;
        private int freeKickZ;
        private int freeKickK;
        private int cornerKickX;
        private int cornerKickK;
        private int offsideZ;
        private int offsideK;
        private int substitutionZ;
        private int substitutionK;
        private int foulX;
        private int foulK;
        private int yellowCardZ;
        private int yellowCardK;

        public String getHomeTeam() {
            return homeTeam;
        }

        public void setHomeTeam(String homeTeam) {
            this.homeTeam = homeTeam;
        }

        public String getGuestTeam() {
            return guestTeam;
        }

        public void setGuestTeam(String guestTeam) {
            this.guestTeam = guestTeam;
        }

        public String getHomeTeamImg() {
            return homeTeamImg;
        }

        public void setHomeTeamImg(String homeTeamImg) {
            this.homeTeamImg = homeTeamImg;
        }

        public String getGuestTeamImg() {
            return guestTeamImg;
        }

        public void setGuestTeamImg(String guestTeamImg) {
            this.guestTeamImg = guestTeamImg;
        }

        /**
         * Left count of the first row, drawn at the row's baseline and also the numerator of the
         * left fill share.
         */
        public int getBallPossessionZ() {
            return ballPossessionZ;
        }

        public void setBallPossessionZ(int ballPossessionZ) {
            this.ballPossessionZ = ballPossessionZ;
        }

        /**
         * Right count of the first row and the numerator of the right fill share.
         */
        public int getBallPossessionK() {
            return ballPossessionK;
        }

        public void setBallPossessionK(int ballPossessionK) {
            this.ballPossessionK = ballPossessionK;
        }

        public int getShootZ() {
            return shootZ;
        }

        public void setShootZ(int shootZ) {
            this.shootZ = shootZ;
        }

        public int getShootK() {
            return shootK;
        }

        public void setShootK(int shootK) {
            this.shootK = shootK;
        }

        /**
         * Left count of the third row, whose track spans 6/30 to 8/30 of the height.
         */
        public int getShotOnTargetX() {
            return shotOnTargetX;
        }

        public void setShotOnTargetX(int shotOnTargetX) {
            this.shotOnTargetX = shotOnTargetX;
        }

        public int getShotOnTargetK() {
            return shotOnTargetK;
        }

        public void setShotOnTargetK(int shotOnTargetK) {
            this.shotOnTargetK = shotOnTargetK;
        }

        public int getBlockedZ() {
            return blockedZ;
        }

        public void setBlockedZ(int blockedZ) {
            this.blockedZ = blockedZ;
        }

        public int getBlockedK() {
            return blockedK;
        }

        public void setBlockedK(int blockedK) {
            this.blockedK = blockedK;
        }

        public int getFreeKickZ() {
            return freeKickZ;
        }

        public void setFreeKickZ(int freeKickZ) {
            this.freeKickZ = freeKickZ;
        }

        public int getFreeKickK() {
            return freeKickK;
        }

        public void setFreeKickK(int freeKickK) {
            this.freeKickK = freeKickK;
        }

        /**
         * Left count of the sixth row, whose track spans 15/30 to 17/30 of the height.
         */
        public int getCornerKickX() {
            return cornerKickX;
        }

        public void setCornerKickX(int cornerKickX) {
            this.cornerKickX = cornerKickX;
        }

        public int getCornerKickK() {
            return cornerKickK;
        }

        public void setCornerKickK(int cornerKickK) {
            this.cornerKickK = cornerKickK;
        }

        public int getOffsideZ() {
            return offsideZ;
        }

        public void setOffsideZ(int offsideZ) {
            this.offsideZ = offsideZ;
        }

        public int getOffsideK() {
            return offsideK;
        }

        public void setOffsideK(int offsideK) {
            this.offsideK = offsideK;
        }

        public int getSubstitutionZ() {
            return substitutionZ;
        }

        public void setSubstitutionZ(int substitutionZ) {
            this.substitutionZ = substitutionZ;
        }

        public int getSubstitutionK() {
            return substitutionK;
        }

        public void setSubstitutionK(int substitutionK) {
            this.substitutionK = substitutionK;
        }

        /**
         * Left count of the ninth row, whose track spans 24/30 to 26/30 of the height.
         */
        public int getFoulX() {
            return foulX;
        }

        public void setFoulX(int foulX) {
            this.foulX = foulX;
        }

        public int getFoulK() {
            return foulK;
        }

        public void setFoulK(int foulK) {
            this.foulK = foulK;
        }

        public int getYellowCardZ() {
            return yellowCardZ;
        }

        public void setYellowCardZ(int yellowCardZ) {
            this.yellowCardZ = yellowCardZ;
        }

        /**
         * Right count of the tenth and last row, whose track ends at 29/30 of the height, leaving
         * the final thirtieth empty.
         */
        public int getYellowCardK() {
            return yellowCardK;
        }

        public void setYellowCardK(int yellowCardK) {
            this.yellowCardK = yellowCardK;
        }
    }
}
