/*
 * Maps game code strings to Game objects that describe each game's play types. findByGameCode
 * compares its argument with the fourteen *_GameCode constants and returns a new instance of the
 * matching nested class, which reports the same code again through getGameCode. Four classes,
 * JCZQ, JCLQ, CTZQ and BJDC, define play-type codes, a menu of them, a default and display labels;
 * the other ten return an empty menu and null for the default and for every name. A play-type code
 * means something only together with its game, since the same string appears in several games with
 * different labels.
 */
package com.velverio.zqzj.config.constant;

public class GameCodeConstant {

	/**
	 * In every implementation below, getGameName returns null for a code it does not know, and a
	 * non-null default type is always one of the entries from getGameTypeMenuList.
	 */
	public interface Game{
		//获取游戏名称根据玩法
		public String getGameName(String gameType);
		//获得游戏菜单列表
		public String[] getGameTypeMenuList();
		//获取默认玩法
		public String getDefualtGameType();
		//返回游戏编码
		public String getGameCode();
	}

	/**
	 * Matching is exact and case-sensitive through String.equals, tried in declaration order. For
	 * example, "JCZQ" yields a new JCZQ, while "jczq" or an unlisted code falls through to null. A
	 * null gameCode throws NullPointerException on the first equals call. Each call allocates a
	 * fresh object, so two results for the same code are never the same instance.
	 */
	public static Game findByGameCode(String gameCode) {
		if (gameCode.equals(GameCodeConstant.SSQ_GameCode)) return new SSQ();
		if (gameCode.equals(GameCodeConstant.DLT_GameCode)) return new DLT();
		if (gameCode.equals(GameCodeConstant.FC3D_GameCode)) return new FC3D();
		if (gameCode.equals(GameCodeConstant.PL3_GameCode)) return new PL3();
		if (gameCode.equals(GameCodeConstant.PL5_GameCode)) return new PL5();
		if (gameCode.equals(GameCodeConstant.JCZQ_GameCode)) return new JCZQ();
		if (gameCode.equals(GameCodeConstant.JCLQ_GameCode)) return new JCLQ();
		if (gameCode.equals(GameCodeConstant.CTZQ_GameCode)) return new CTZQ();
		if (gameCode.equals(GameCodeConstant.SD11X5_GameCode)) return new SD11X5();
		if (gameCode.equals(GameCodeConstant.GD11X5_GameCode)) return new GD11X5();
		if (gameCode.equals(GameCodeConstant.JX11X5_GameCode)) return new JX11X5();
		if (gameCode.equals(GameCodeConstant.CQSSC_GameCode)) return new CQSSC();
		if (gameCode.equals(GameCodeConstant.JLK3_GameCode)) return new JLK3();
		if (gameCode.equals(GameCodeConstant.BJDC_GameCode)) return new BJDC();
		// Unknown codes end here, so callers must check for null before using the returned Game.
		return null;
	}

	/**
	 * 双色球
	 */
	public final static String SSQ_GameCode = "SSQ";
	/**
	 * 大乐透
	 */
	public final static String DLT_GameCode = "DLT";
	public final static String FC3D_GameCode = "FC3D";
	/**
	 * 排列3
	 */
	public final static String PL3_GameCode = "PL3";
	/**
	 * 排列5
	 */
	public final static String PL5_GameCode = "PL5";
	/**
	 * 竟彩足球
	 */
	public final static String JCZQ_GameCode = "JCZQ";
	/**
	 * 竟彩篮球
	 */
	public final static String JCLQ_GameCode = "JCLQ";
	/**
	 * 传统足球
	 */
	public final static String CTZQ_GameCode = "CTZQ";
	/**
	 * 山东十一选五
	 */
	public final static String SD11X5_GameCode = "SD11X5";
	/**
	 * 广东十一选五
	 */
	public final static String GD11X5_GameCode = "GD11X5";
	/**
	 * 江西十一选五
	 */
	public final static String JX11X5_GameCode = "JX11X5";
	/**
	 * 重庆时时彩
	 */
	public final static String CQSSC_GameCode = "CQSSC";
	/**
	 * 吉林快3
	 */
	public final static String JLK3_GameCode = "JLK3";
	/**
	 * 北京单场
	 */
	public final static String BJDC_GameCode = "BJDC";

	//重庆时时彩
	public final static class CQSSC implements Game {
		/**
		 * Each GAME_CODE equals the outer constant that findByGameCode matched, so getGameCode
		 * round-trips the lookup key. For CQSSC only the code is meaningful: the menu is empty,
		 * and the default type and every name lookup are null.
		 */
		public final static String GAME_CODE = "CQSSC";

		/**
		 * Returns a new empty array on each call, never null, so callers can loop over it without
		 * a check.
		 */
		public String[] getGameTypeMenuList() {
			return new String[]{};
		}

		@Override
		public String getDefualtGameType() {
			return null;
		}

		@Override
		public String getGameCode() {
			return GAME_CODE;
		}

		@Override
		public String getGameName(String gameType) {
			return null;
		}
	}
	//山东11选5
	public final static class SD11X5 implements Game{
		/**
		 * Same shape as CQSSC: empty menu, null default, null for every name.
		 */
		public final static String GAME_CODE = "SD11X5";
		@Override
		public String getGameName(String gameType) {
			return null;
		}

		public String[] getGameTypeMenuList() {
			return new String[]{};
		}

		@Override
		public String getDefualtGameType() {
			return null;
		}

		@Override
		public String getGameCode() {
			return GAME_CODE;
		}
	}
	//吉林快3
	public final static class JLK3 implements Game{
		/**
		 * Same shape as CQSSC; only getGameCode gives a usable value.
		 */
		public  final static String GAME_CODE = "JLK3";
		@Override
		public String getGameName(String gameType) {
			return null;
		}

		public String[] getGameTypeMenuList() {
			return new String[]{};
		}

		@Override
		public String getDefualtGameType() {
			return null;
		}

		@Override
		public String getGameCode() {
			return GAME_CODE;
		}
	}
	//广东11选5
	public final static class GD11X5 implements Game{
		/**
		 * Same shape as CQSSC; only getGameCode gives a usable value.
		 */
		public final static String GAME_CODE = "GD11X5";
		@Override
		public String getGameName(String gameType) {
			return null;
		}

		public String[] getGameTypeMenuList() {
			return new String[]{};
		}

		@Override
		public String getDefualtGameType() {
			return null;
		}

		@Override
		public String getGameCode() {
			return GAME_CODE;
		}
	}
	//江西
	public final static class JX11X5 implements Game{
		/**
		 * Same shape as CQSSC; only getGameCode gives a usable value.
		 */
		public final static String GAME_CODE = "JX11X5";
		@Override
		public String getGameName(String gameType) {
			return null;
		}

		public String[] getGameTypeMenuList() {
			return new String[]{};
		}

		@Override
		public String getDefualtGameType() {
			return null;
		}

		@Override
		public String getGameCode() {
			return GAME_CODE;
		}
	}

	public final static class SSQ implements Game {
		/**
		 * Same shape as CQSSC: empty menu, null default type, null names.
		 */
		public final static String GAME_CODE = "SSQ";
		public String[] getGameTypeMenuList() {
			return new String[]{};
		}
		@Override
		public String getDefualtGameType() {
			return null;
		}
		@Override
		public String getGameCode() {
			return GAME_CODE;
		}

		@Override
		public String getGameName(String gameType) {
			return null;
		}
	}
	
	/**
	 * 大乐透
	 */
	public final static class DLT implements Game {
		/**
		 * Same shape as CQSSC: empty menu, null default type, null names.
		 */
		public final static String GAME_CODE = "DLT";
		@Override
		public String[] getGameTypeMenuList() {
			return new String[]{};
		}
		@Override
		public String getDefualtGameType() {
			return null;
		}
		@Override
		public String getGameCode() {
			return GAME_CODE;
		}

		@Override
		public String getGameName(String gameType) {
			return null;
		}
	}
	
	public final static class FC3D implements Game {
		/**
		 * Same shape as CQSSC: empty menu, null default type, null names.
		 */
		public final static String GAME_CODE = "FC3D";
		@Override
		public String[] getGameTypeMenuList() {
			return new String[]{};
		}
		@Override
		public String getDefualtGameType() {
			return null;
		}
		@Override
		public String getGameCode() {
			return GAME_CODE;
		}

		@Override
		public String getGameName(String gameType) {
			return null;
		}
	}
	
	/**
	 * 排列3
	 */
	public final static class PL3 implements Game {
		/**
		 * Same shape as CQSSC: empty menu, null default type, null names.
		 */
		public final static String GAME_CODE = "PL3";
		@Override
		public String[] getGameTypeMenuList() {
			return new String[]{};
		}
		@Override
		public String getDefualtGameType() {
			return null;
		}
		@Override
		public String getGameCode() {
			return GAME_CODE;
		}

		@Override
		public String getGameName(String gameType) {
			return null;
		}
	}
	
	/**
	 * 排列5
	 */
	public final static class PL5 implements Game {
		/**
		 * Same shape as CQSSC: empty menu, null default type, null names.
		 */
		public final static String GAME_CODE = "PL5";
		@Override
		public String[] getGameTypeMenuList() {
			return new String[]{};
		}
		@Override
		public String getDefualtGameType() {
			return null;
		}
		@Override
		public String getGameCode() {
			return GAME_CODE;
		}

		@Override
		public String getGameName(String gameType) {
			return null;
		}
	}
	
	/**
	 * 竟彩足球
	 */
	public final static class JCZQ implements Game {
		public final static String GAME_CODE = "JCZQ";
		
		/**
		 * Play-type codes accepted as gameType. TYPE_RQSPF holds "SPF", the same string BJDC uses
		 * for TYPE_SPF, so a code alone does not identify its game.
		 */
		public final static String TYPE_HH = "HH";
		public final static String TYPE_BF = "BF";
		public final static String TYPE_ZJQ = "ZJQ";
		public final static String TYPE_BQC = "BQC";
		/**
		 * TYPE_RQSPF and TYPE_BRQSPF are absent from the menu, and getGameName maps both to null.
		 */
		public final static String TYPE_RQSPF = "SPF";
		public final static String TYPE_BRQSPF = "BRQSPF";
		public final static String TYPE_EXY = "EXY";
		@Override
		public String getGameName(String gameType) {
			// The empty-string start is always overwritten, so the result is a label or null,
			// never "". Example: "BF" gives "比分", while "SPF" gives null here. A null gameType
			// also gives null, because each test calls equals on the constant rather than on the
			// argument.
			String gameName = "";
			
			if(TYPE_ZJQ.equals(gameType))
				gameName = "总进球";
			else if(TYPE_BQC.equals(gameType))
				gameName = "半全场";
			else if(TYPE_BF.equals(gameType))
				gameName = "比分";
			else if(TYPE_HH.equals(gameType))
				gameName = "混合投注";
			else if(TYPE_EXY.equals(gameType))
				gameName = "主客二选一";
			else 
				gameName = null;
			
			return gameName;
		}
		public String[] getGameTypeMenuList() {
			// Five entries with HH first, which is also the default; a new array is built per
			// call, so a caller changing it affects no one else.
			return new String[]{TYPE_HH, TYPE_BF, TYPE_ZJQ, TYPE_BQC, TYPE_EXY};
		}
		@Override
		public String getDefualtGameType() {
			return TYPE_HH;
		}
		@Override
		public String getGameCode() {
			return GAME_CODE;
		}
	}
	
	/**
	 * 竟彩篮球
	 */
	public final static class JCLQ implements Game {
		public final static String GAME_CODE = "JCLQ";
		/**
		 * All five codes appear in the menu and all have labels, so any menu entry passed back to
		 * getGameName yields a non-null name.
		 */
		public final static String TYPE_HH = "HH";
		public final static String TYPE_SF = "SF";
		public final static String TYPE_RFSF = "RFSF";
		public final static String TYPE_SFC = "SFC";
		public final static String TYPE_DXF = "DXF";
		@Override
		public String getGameName(String gameType) {
			String gameName = "";
			// Example: "SFC" gives "胜分差", and "DXF" gives "大小分"; anything else, including null,
			// gives null.
			if(TYPE_HH.equals(gameType))
				gameName = "混合投注";
			else if(TYPE_SF.equals(gameType))
				gameName = "胜负";
			else if(TYPE_RFSF.equals(gameType))
				gameName = "让分胜负";
			else if(TYPE_SFC.equals(gameType))
				gameName = "胜分差";
			else if(TYPE_DXF.equals(gameType))
				gameName = "大小分";
			else 
				gameName = null;
			
			return gameName;
		}
		@Override
		public String[] getGameTypeMenuList() {
			return new String[]{TYPE_HH, TYPE_SF, TYPE_RFSF, TYPE_SFC, TYPE_DXF};
		}
		@Override
		public String getDefualtGameType() {
			return TYPE_HH;
		}
		@Override
		public String getGameCode() {
			return GAME_CODE;
		}
	}
	
	/**
	 * 传统足球
	 */
	public final static class CTZQ implements Game {
		
		public final static String GAME_CODE = "CTZQ";

		/**
		 * Four codes are named, but the menu offers only T14C and TR9; T6BQC and T4CJQ still get
		 * labels from getGameName.
		 */
		public final static String TYPE_T14C = "T14C";
		public final static String TYPE_T6BQC = "T6BQC";
		public final static String TYPE_T4CJQ = "T4CJQ";
		public final static String TYPE_TR9 = "TR9";
		@Override
		public String getGameName(String gameType) {
			String gameName = null;
			// Example: "TR9" gives "胜负任9", and "T6BQC" gives "6场半全场" even though it is not on the
			// menu.
			if(TYPE_T14C.equals(gameType))
				gameName = "14场胜负";
			else if(TYPE_TR9.equals(gameType))
				gameName = "胜负任9";
			else if(TYPE_T6BQC.equals(gameType))
				gameName = "6场半全场";
			else if(TYPE_T4CJQ.equals(gameType))
				gameName = "4场进球";
			else
				gameName = null;
			
			return gameName;
		}
		@Override
		public String[] getGameTypeMenuList() {
			// TR9 is listed second although it is declared last; T14C, the default, comes first.
			return new String[]{TYPE_T14C, TYPE_TR9};
		}
		@Override
		public String getDefualtGameType() {
			return TYPE_T14C;
		}
		@Override
		public String getGameCode() {
			return GAME_CODE;
		}
	}
	
	/**
	 * 北京单场
	 */
	public final static class BJDC implements Game {
		public final static String GAME_CODE = "BJDC";
		
		/**
		 * ZJQ, BF and BQC share both strings and labels with JCZQ. SPF here is labelled "胜平负",
		 * while JCZQ returns null for the same string.
		 */
		public final static String TYPE_SPF = "SPF";
		public final static String TYPE_ZJQ = "ZJQ";
		public final static String TYPE_SXDS = "SXDS";
		public final static String TYPE_BF = "BF";
		public final static String TYPE_BQC = "BQC";
		
		@Override
		public String getGameName(String gameType) {
			String gameName = null;
			// Example: "SXDS" gives "上下单双"; an unknown code or null gives null.
			if(TYPE_SPF.equals(gameType))
				gameName = "胜平负";
			else if(TYPE_ZJQ.equals(gameType))
				gameName = "总进球";
			else if(TYPE_SXDS.equals(gameType))
				gameName = "上下单双";
			else if(TYPE_BF.equals(gameType))
				gameName = "比分";
			else if(TYPE_BQC.equals(gameType))
				gameName = "半全场";
			else
				gameName = null;
			
			return gameName;
		}
		@Override
		public String[] getGameTypeMenuList() {
			// Menu holds all five codes in declaration order, with SPF first as the default.
			return new String[]{TYPE_SPF, TYPE_ZJQ, TYPE_SXDS, TYPE_BF, TYPE_BQC};
		}
		@Override
		public String getDefualtGameType() {
			return TYPE_SPF;
		}
		@Override
		public String getGameCode() {
			return GAME_CODE;
		}
	}
	
	
}
