/*
 * Turns a number string into a list of coloured LotteryBallsView balls. getBalls picks a layout by
 * lottery type. For SSQ or DLT it splits the string at '|' into a red group and a blue group. For
 * any other type every number becomes a red ball. Each helper appends to the list it is given and
 * returns that same list, which stays empty when the string is null or empty.
 */
package com.velverio.zqzj.view.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.lfp.widget.lottery.LotteryBallsView;
import com.calrinex.library.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

public final class SimpleBallBuild {
    public static List<LotteryBallsView.Ball> getBalls(String mLotteryType, String numbers) {
        List<LotteryBallsView.Ball> balls = new ArrayList<>();
        if (MathUtil.isContains(mLotteryType, new String[]{"SSQ", "DLT"})) {
            return getSSQStyle(balls, numbers);
        } else {
            return getMoreStyle(balls, numbers);
        }
    }

    public static List<LotteryBallsView.Ball> getSSQStyle(List<LotteryBallsView.Ball> balls, String numbers) {
        if (!TextUtils.isEmpty(numbers)) {
            // Limit 2 keeps everything after the first '|' in zhu[1]. The string must contain a
            // '|': with none, zhu has one element and zhu[1] throws
            // ArrayIndexOutOfBoundsException. For example "01,02|03" gives red 01 and 02, then
            // blue 03.
            String[] zhu = numbers.split("\\|", 2);
            String[] hqs = zhu[0].split(",");
            String[] lqs = zhu[1].split(",");
            LotteryBallsView.Ball.Build build = new LotteryBallsView.Ball.Build()
                    .ballColor(Color.RED)
                    .textColor(Color.WHITE);
            for (String each : hqs) {
                LotteryBallsView.Ball ball = build.build();
                ball.setText(each);
                balls.add(ball);
            }
            build = new LotteryBallsView.Ball.Build()
                    .ballColor(Color.BLUE)
                    .textColor(Color.WHITE);
            for (String each : lqs) {
                LotteryBallsView.Ball ball = build.build();
                ball.setText(each);
                balls.add(ball);
            }
        }
        return balls;
    }


    public static List<LotteryBallsView.Ball> getMoreStyle(List<LotteryBallsView.Ball> balls, String numbers) {
        if (!TextUtils.isEmpty(numbers)) {
            String[] zhu = numbers.split(",");
            LotteryBallsView.Ball.Build build;
            build = new LotteryBallsView.Ball.Build()
                    .ballColor(Color.RED)
                    .textColor(Color.WHITE);
            for (String each : zhu) {
                LotteryBallsView.Ball ball = build.build();
                ball.setText(each);
                balls.add(ball);
            }
        }
        return balls;
    }
}
