/*
 * Holds trade session state in one shared instance: login details, paging, token, signature and
 * activity time set by callers, a UserAccount per trade pattern name, and option lists loaded from
 * ConfigReader. getInstance creates the instance on first use but rebuilds the pattern entries,
 * menu state and lists on every call, so anything kept in a UserAccount or the trade widget is
 * replaced by a later call. The static array helpers and getWareId read state that getInstance and
 * the setters must have filled first.
 */
package com.quarilia.mit_atrade.trapattern.common.entity;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.util.config.ConfigReader;
import com.quarilia.mit_atrade.commons.widget.menu.state.DefaultMenuState;
import com.quarilia.mit_atrade.commons.widget.menu.state.MenuState;
import com.quarilia.mit_atrade.trapattern.ATradePattern;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易模式配置项
 *
 */
public final class PatternConfig {
    /**
     * Created lazily by getInstance with no locking; the static array getters read it directly.
     */
    private static PatternConfig instance = null;
    private String account = null;
    private String username = null;
    private int pageIndex = 0;
    private int pageSize = 0;
    private long lastUpdate;
    private int sortType;
    private String remark;
    private String accountNo;
    private String bankAccount = null;
    private String bankName = null;
    private String clientNo;
    private String branchNo;
    private String phone = null;
    private String email = null;
    private String address = null;
    private String bankNo = null;
    private String tradeDate = null;
    private int totalCount = 0;
    private String currency = null;
    private String token;
    /**
     * Keyed by pattern name; getUserAccount and getCurrentConfig return null for a name not stored
     * here.
     */
    private Map<String, UserAccount> patterns;
    private MenuState tradeWidget;

    /**
     * sellCodes and buyCodes are only set and read through their accessors; getInstance does not
     * fill them.
     */
    private List<String> sellCodes;
    private List<String> buyCodes;
    public final List<String> getSellCodes() {
        return sellCodes;
    }

    public final void setSellCodes(List<String> sellCodes) {
        this.sellCodes = sellCodes;
    }

    public final List<String> getBuyCodes() {
        return buyCodes;
    }

    public final void setBuyCodes(List<String> buyCodes) {
        this.buyCodes = buyCodes;
    }

    private ArrayList<Map<String, String>> rows;
    private List<String> names;
    private List<String> types;
    private List<String> levels;
    private List<String> units;
    private List<String> codes;
    private List<String> prices;
    private List<String> flags;
    private List<String> states;
    private List<String> ranges;
    /**
     * This list and the nine above it (not rows) are refilled from PatternOptions on each
     * getInstance call.
     */
    private List<PatternItem> items;

    private String signature;
    private long lastOperateTime;
    private int sessionTimeout;
    private String jqDemoAccount;
    private String bpDemoAccount;
    /**
     * Indices chosen by callers through setters; getWareId reads only wareIndex.
     */
    private int marketIndex;
    private int wareIndex;
    private int pairIndex;
    /**
     * listKey is set only through setListKey and is what getWareId indexes.
     */
    private List<String> listKey;
    private List<Map<String, String>> listArray;

    private PatternConfig() {
    }

    public static PatternConfig getInstance() {
        if (instance == null) {
            instance = new PatternConfig();
            instance.patterns = new HashMap<String, UserAccount>();
        }

        // Configuration is read again on every call, not just when the instance is first made.
        PatternOptions sc = ConfigReader.read();
        // Single-pattern mode stores one entry under the R.string.patterntype text; otherwise
        // there is one fresh UserAccount per pattern name, and put replaces any entry already
        // under that name.
        if (ATradePattern.isSinglePattern()) {
            UserAccount account = new UserAccount();
            instance.patterns.put(ATradeApp.getInstance().getString(R.string.patterntype), account);
        } else {
            for (int i = 0; i < ATradePattern.getPatternNames().length; i++) {
                UserAccount account = new UserAccount();
                instance.patterns.put(ATradePattern.getPatternNames()[i], account);
            }
        }

        // A new DefaultMenuState each call; references taken from getTradeWidget earlier keep
        // pointing at the old object.
        instance.tradeWidget = new DefaultMenuState();

        // The lists are taken as the options object returns them, and the getters hand back these
        // same references.
        instance.names = sc.getNames();
        instance.types = sc.getTypes();
        instance.levels = sc.getLevels();
        instance.units = sc.getUnits();
        instance.codes = sc.getCodes();
        instance.prices = sc.getPrices();
        instance.flags = sc.getFlags();
        instance.states = sc.getStates();
        instance.ranges = sc.getRanges();
        instance.items = sc.getItems();

        return instance;
    }

    /**
     * Static, so getInstance must have run first or instance is null and this throws
     * NullPointerException; each element becomes its toString, e.g. types ["A","B"] give
     * {"A","B"}, and a null element throws.
     */
    public static String[] getTypeArray() {
        Object[] obj = instance.types.toArray();
        String[] array = new String[obj.length];
        for (int i = 0; i < obj.length; i++) {
            array[i] = obj[i].toString();
        }
        return array;
    }

    /**
     * Same conversion as getTypeArray, applied to levels.
     */
    public static String[] getLevelArray() {
        Object[] obj = instance.levels.toArray();
        String[] array = new String[obj.length];
        for (int i = 0; i < obj.length; i++) {
            array[i] = obj[i].toString();
        }
        return array;
    }

    /**
     * Same conversion as getTypeArray, applied to prices.
     */
    public static String[] getPriceArray() {
        Object[] obj = instance.prices.toArray();
        String[] array = new String[obj.length];
        for (int i = 0; i < obj.length; i++) {
            array[i] = obj[i].toString();
        }
        return array;
    }

    /**
     * 获取交易模式配置
     *
     * @param at 模式类型
     * @return 交易模式配置
     */
    public final UserAccount getUserAccount(
            ATradePattern.EnumPattern at) {
        // Looks up by the enum's toString, so it finds an entry only when that text equals a key
        // put by getInstance.
        return this.patterns.get(at.toString());
    }

    public final UserAccount getUserAccount(String patternName) {
        return this.patterns.get(patternName);
    }

    /**
     * The key is ATradeApp.specialOptional turned into text by String.valueOf; this returns null
     * when no pattern was stored under that text.
     */
    public final UserAccount getCurrentConfig() {
        return this.patterns.get(String.valueOf(ATradeApp.specialOptional));
    }

    public final String getAccount() {
        return this.account;
    }


    public final void setAccount(String account) {
        this.account = account;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    public final long getLastUpdate() {
        return this.lastUpdate;
    }

    public final void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public final int getPageIndex() {
        return this.pageIndex;
    }


    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public final List<String> getNames() {
        return this.names;
    }


    public final List<String> getTypeList() {
        return this.types;
    }


    public final List<String> getUnits() {
        return this.units;
    }


    public final List<String> getCodes() {
        return this.codes;
    }



    public final int getPageSize() {
        return pageSize;
    }


    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public final int getSortType() {
        return this.sortType;
    }

    public final void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final String getAccountNo() {
        return this.accountNo;
    }

    public final void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public final String getBranchNo() {
        return this.branchNo;
    }

    public final void setBranchNo(String branchNo) {
        this.branchNo = branchNo;
    }

    public final String getClientNo() {
        return this.clientNo;
    }

    public final void setClientNo(String clientNo) {
        this.clientNo = clientNo;
    }

    public final ArrayList<Map<String, String>> getRows() {
        return rows;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public final void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public final void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public final void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final int getTotalCount() {
        return totalCount;
    }

    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public final List<String> getLevels() {
        return levels;
    }

    public final List<String> getPrices() {
        return prices;
    }

    public final List<String> getFlags() {
        return flags;
    }

    public final List<String> getStates() {
        return states;
    }

    public final List<String> getRanges() {
        return ranges;
    }

    public final List<PatternItem> getItems() {
        return items;
    }

    public final MenuState getTradeWidget() {
        return tradeWidget;
    }

    public final String getSignature() {
        return signature;
    }

    public final void setSignature(String signature) {
        this.signature = signature;
    }

    /** Time of the user's last action or server login, in ms. */
    public final long getLastOperateTime() {
        return lastOperateTime;
    }

    public final void setLastOperateTime(long lastOperateTime) {
        this.lastOperateTime = lastOperateTime;
    }

    /** Idle minutes after which the session is checked (R.string.timeout). */
    public final int getSessionTimeout() {
        return sessionTimeout;
    }

    public final void setSessionTimeout(int sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
    }

    public final String getJqDemoAccount() {
        return jqDemoAccount;
    }

    public final String getBpDemoAccount() {
        return bpDemoAccount;
    }

    public final void setMarketIndex(int marketIndex) {
        this.marketIndex = marketIndex;
    }

    public final void setWareIndex(int wareIndex) {
        this.wareIndex = wareIndex;
    }

    public final void setPairIndex(int pairIndex) {
        this.pairIndex = pairIndex;
    }

    public final void setListKey(List<String> listKey) {
        this.listKey = listKey;
    }

    public final void setListArray(List<Map<String, String>> listArray) {
        this.listArray = listArray;
    }

    /** WAREID of the selected ware (listKey at wareIndex), null before one is chosen. */
    public final String getWareId() {
        // Returns null only when listKey is unset or wareIndex is past its end: with listKey
        // ["1001","1002"], wareIndex 1 gives "1002" and 2 gives null; wareIndex starts at 0, so a
        // set listKey yields its first entry until setWareIndex changes it.
        return listKey == null || wareIndex >= listKey.size() ? null : listKey.get(wareIndex);
    }
}
