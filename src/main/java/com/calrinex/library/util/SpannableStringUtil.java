/*
 * Turns text with paired tag markers into a SpannableString: the markers are stripped and their
 * positions kept, and each styling call then applies a span to the next pair of positions in
 * order. A cursor over the position list is shared by every call, so styles must be added in the
 * same order as the marked pieces appear; skip and fallback move that cursor.
 */
package com.calrinex.library.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;

public class SpannableStringUtil extends SpannableString {

	/**
	 * Marker positions in the stripped text, read in pairs as start and end; index is the cursor,
	 * -1 before the first read.
	 */
	ArrayList<Integer> Indexs;
	String IndexTag;
	int index = -1;

	private SpannableStringUtil(CharSequence text, ArrayList<Integer> Indexs) {
		super(text);
		this.Indexs = Indexs;
	}

	/**
	 * 创建一个 SpannableStringUtil 默认使用 %t 作为索引
	 * 
	 * @param text
	 * @return
	 */
	public static SpannableStringUtil newInstance(CharSequence text) {
		return newInstance(text, "%t");
	}

	/**
	 * 创建一个 SpannableStringUtil
	 * 
	 * @param text
	 * @param tag
	 * @return
	 */
	public static SpannableStringUtil newInstance(CharSequence text, String tag) {
		if (TextUtils.isEmpty(tag)) {
			throw new NullPointerException("tag 不能传入空");
		}
		ArrayList<Integer> Indexs = new ArrayList<Integer>();

		StringBuffer buffer = new StringBuffer(text);
		int position = 0;
		// Each position is found after earlier tags are deleted, so it is already an offset into
		// the final text: "a%tbc%td" records 1, then 3 in "abc%td", leaving "abcd" with [1, 3]
		// marking "bc".
		while (position != -1) {
			position = buffer.indexOf(tag);
			if (position != -1) {
				Indexs.add(position);
				buffer.delete(position, position + tag.length());
			}
		}
		if (Indexs.size() % 2 != 0) {
			throw new NullPointerException("tag 必须成对出现");
		}
		SpannableStringUtil util = new SpannableStringUtil(buffer.toString(),
				Indexs);
		util.IndexTag = tag;
		return util;
	}

	/**
	 * 设置 颜色
	 * 
	 * @param color
	 * @return
	 */
	public SpannableStringUtil addForegroundColorSpan(int color) {
		ForegroundColorSpan style = new ForegroundColorSpan(color);
		// Java evaluates arguments left to right, so the first searchNext gives the start and the
		// second the end; running past the last pair makes ArrayList.get throw.
		setSpan(style, searchNext(), searchNext(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return this;

	}

	/**
	 * 设置颜色，并带有下划线
	 * 
	 * @param color
	 * @return
	 */
	public SpannableStringUtil addForegroundColorAndUnderlineSpan(int color) {
		ForegroundColorSpan style = new ForegroundColorSpan(color);
		setSpan(style, searchNext(), searchNext(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		// Rewinding by two reuses the same start and end for the underline, so both spans cover
		// one piece.
		index = index - 2;
		UnderlineSpan UnderlineStyle = new UnderlineSpan();
		setSpan(UnderlineStyle, searchNext(), searchNext(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return this;
	}

	/**
	 * 设置字体大小
	 * 
	 * @param s
	 * @return
	 */
	public SpannableStringUtil addRelativeSizeSpan(float s) {
		RelativeSizeSpan style = new RelativeSizeSpan(s);
		setSpan(style, searchNext(), searchNext(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return this;

	}

	/**
	 * 定义 点击事件
	 * 
	 * @param span
	 * @return
	 */
	public SpannableStringUtil addClickableSpan(ClickableSpan span) {
		ClickableSpan style = span;
		setSpan(style, searchNext(), searchNext(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return this;
	}

	/**
	 * 字体 大小，颜色
	 * 
	 * @param color
	 * @param s
	 * @return
	 */
	public SpannableStringUtil setColorAndSize(int color, int s) {
		ForegroundColorSpan style = new ForegroundColorSpan(color);
		setSpan(style, searchNext(), searchNext(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		index = index - 2;
		// The true flag makes s a size in dip rather than pixels.
		AbsoluteSizeSpan s_style = new AbsoluteSizeSpan(s, true);
		setSpan(s_style, searchNext(), searchNext(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return this;
	}

	/**
	 * 跳过
	 * 
	 * @param step
	 * @return
	 */
	public SpannableStringUtil skip(int step) {
		for (int i = 0; i < step; i++) {
			searchNext();
			searchNext();
		}
		return this;
	}

	/**
	 * 跳过
	 * 
	 * @return
	 */
	public SpannableStringUtil skip() {
		return skip(1);
	}

	/**
	 * 寻找 下一个
	 * 
	 * @return
	 */
	private int searchNext() {
		return Indexs.get(++index);
	}

	public SpannableStringUtil fallback() {
		index = index - 2;
		return this;
	}
}
