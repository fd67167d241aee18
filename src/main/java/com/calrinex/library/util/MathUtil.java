package com.calrinex.library.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MathUtil {

	/**
	 * 设置float类型 以2位小数显示 四舍五入
	 */
	public static float getTwoDecimal(float src) {
		// The float's shortest decimal form is rounded, so 2.675f gives 2.68.
		return new BigDecimal(Float.toString(src)).setScale(2, BigDecimal.ROUND_HALF_UP)
				.floatValue();
	}
	
	/**
	 * float 类型 设置 两位小数 String 表示
	 */
	public static String getTwoDecimalString(float src){
		// DecimalFormat rounds HALF_EVEN and uses the default locale's decimal separator. "0.00"
		// always shows two decimals, so 3 becomes "3.00".
		return new DecimalFormat("0.00").format(src);
	}
	public static String getTwoDecimalString(double a){
		return new DecimalFormat("0.00").format(a);
	}

	/**
	 * 将double 以 两位小数显示
	 * @param a
	 * @return
	 */
	public static double getTwoDecimal(double a) {
		// The double's shortest decimal form is rounded, so 2.675 gives 2.68.
		BigDecimal b = BigDecimal.valueOf(a);
		return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 设置double 两位小数
	 * 
	 * @param a
	 *            源数字
	 * @param round
	 *            四舍五入模式
	 * @return
	 */
	public static double getTwoDecimal(double a, int round) {
		// round must be a BigDecimal.ROUND_* constant. ROUND_UNNECESSARY throws
		// ArithmeticException when digits would be dropped.
		BigDecimal b = BigDecimal.valueOf(a);
		return b.setScale(2, round).doubleValue();
	}

	/**
	 * j is the number of decimals kept. A negative j rounds left of the point, so getDecimal(1234,
	 * -2) gives 1200.0.
	 */
	public static double getDecimal(double a, int j) {
		BigDecimal b = BigDecimal.valueOf(a);
		return b.setScale(j, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 获取最大数
	 * 
	 * @param number
	 * @return
	 */
	public static int getMaxNumber(int... number) {
		// With no arguments this returns Integer.MIN_VALUE.
		int max = Integer.MIN_VALUE;
		for (int i : number) {
			if (i > max) {
				max = i;
			}
		}
		return max;
	}

	/**
	 * 获取最小数
	 * 
	 * @param number
	 * @return
	 */
	public static int getMinNumber(int... number) {
		// With no arguments this returns Integer.MAX_VALUE.
		int min = Integer.MAX_VALUE;
		for (int i : number) {
			if (i < min) {
				min = i;
			}
		}
		return min;
	}

	/**
	 * int[] 是否包含某个元素
	 * 
	 * @param a
	 * @param b
	 * @return
	 */
	public static boolean isContains(int a, int[] b) {
		for (int i : b) {
			if (a == i) {
				return true;
			}

		}
		return false;
	}

	/**
	 * Uses ==, so NaN never matches and 0.0 matches -0.0.
	 */
	public static boolean isContains(double a, double[] b) {
		for (double i : b) {
			if (a == i) {
				return true;
			}

		}
		return false;
	}

	/**
	 * Object 是否含义在一组 OBJECT[]中
	 * 
	 * @param a
	 *            需要判断的对象
	 * @param b
	 *            数组
	 * @return 如果 a 是null 则直接返回 false
	 */
	public static <T> boolean isContains(T a, T... b) {
		if (a == null) {
			return false;
		}
		boolean value = false;
		for (T t : b) {
			if (a.equals(t)) {
				value = true;
				break;
			}
		}
		return value;
	}

	/**
	 * Object 是否含义在一个 Set中
	 * 
	 * @param a
	 *            需要判断的对象
	 * @param set
	 *            Set
	 * @return 如果 a 是null 则直接返回 false
	 */
	public static <T> boolean isContains(T a, Set<T> set) {
		if (a == null) {
			return false;
		}
		boolean value = false;
		Iterator<T> iter = set.iterator();
		while (!value && iter.hasNext()) {
			value = a.equals(iter.next());
		}
		for (T t : set) {
			if (a.equals(t)) {
				value = true;
				break;
			}
		}
		return value;
	}

	/**
	 * a 是否在b 中
	 * 
	 * @param a
	 *            目标对象
	 * @param b
	 *            集合List
	 * @return
	 */
	public static boolean isContains(Object a, List<?> b) {
		// The list is turned into Object[], so matching uses equals() as in the varargs overload.
		return isContains(a, b.toArray());
	}

	/**
	 * 统计 boolean[] 中 true 的个数
	 */
	public static int getTrueCount(boolean[] b) {
		int count = 0;
		for (boolean is : b) {
			if (is) {
				count++;
			}
		}
		return count;
	}

	/**
	 * 统计多个 boolean[] 中 true 的总个数
	 */
	public static int getTrueCount(boolean[]... b) {
		int count = 0;
		for (boolean[] bs : b) {
			count += getTrueCount(bs);
		}
		return count;
	}

	/**
	 * boolean[] 是否 包含 true
	 * 
	 * @param b
	 * @return
	 */
	public static boolean isContainsTrue(boolean[] b) {
		boolean iscontains = false;
		for (boolean is : b) {
			if (is) {
				iscontains = true;
				break;
			}
		}
		return iscontains;
	}

	/**
	 * 二维数组是否 包含 true
	 * 
	 * @param b
	 * @return
	 */
	public static boolean isContainsTrue(boolean[]... b) {
		// break leaves only the inner loop. Remaining arrays are still scanned, but the result
		// stays true.
		boolean iscontains = false;
		for (boolean[] b1 : b) {
			for (boolean is : b1) {
				if (is) {
					iscontains = true;
					break;
				}
			}
		}
		return iscontains;
	}

	/**
	 * 二维数组初始化
	 * 
	 * @param value
	 * @param b
	 */
	public static <T> void init(T value, T[]... b) {
		// A null outer array or null rows are skipped, not filled.
		if (b != null) {
			for (int i = 0; i < b.length; i++) {
				if (b[i] != null) {
					for (int j = 0; j < b[i].length; j++) {
						b[i][j] = value;
					}

				}
			}
		}
	}

	/**
	 * 二维数组初始化
	 * 
	 * @param value
	 * @param b
	 */
	public static void init(boolean value, boolean[]... b) {
		if (b != null) {
			for (int i = 0; i < b.length; i++) {
				if (b[i] != null) {
					for (int j = 0; j < b[i].length; j++) {
						b[i][j] = value;
					}

				}
			}
		}
	}

	/**
	 * 计算 某个值的 个数
	 */
	public static <T> int getContainsCount(T a, T... b) {
		// b is passed as a single row, so counting uses the same equality rule as
		// getContainsCounts.
		return getContainsCounts(a, b);
	}

	/**
	 * 计算 某个值的 个数
	 */
	public static <T> int getContainsCounts(T a, T[]... b) {
		int n = 0;
		if (b != null) {
			for (T[] bs : b) {
				if (bs != null) {
					for (T bb : bs) {
						// Compares with equals(), so equal but distinct objects are counted;
						// a null a matches null elements.
						if (bb == a || (a != null && a.equals(bb))) {
							n++;
						}
					}
				}
			}
		}
		return n;
	}

	/**
	 * 补齐左零 numberOfDigit 总数位 n 数字 返回 补零后的字符串
	 * 
	 * @param n
	 *            numberOfDigit &gt; Integer.toString(n).length
	 */
	public static String complementedLeftZero(int numberOfDigit, int n) {
		// numberOfDigit is a minimum width and longer numbers are not cut. (4, 7) gives "0007",
		// (2, 123) gives "123", and (4, -7) gives "-007".
		String pattern = "%0" + numberOfDigit + "d";
		return String.format(pattern, n);
	}

	public static <T> ArrayList<T> SetToList(Set<T> set) {
		// A null set gives null, not an empty list. Order follows the set's iteration order.
		if (set != null) {
			ArrayList<T> list = new ArrayList<T>();
			for (T t : set) {
				list.add(t);
			}
			return list;
		}
		return null;
	}
}
