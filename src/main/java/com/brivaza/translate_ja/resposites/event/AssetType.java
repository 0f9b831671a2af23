/*
 * Kinds of user asset that a reward or cost can change, each with a numeric code, a display name,
 * an event flag, a unit and a vipNotCost flag. effect applies a signed amount to a UserAsset and
 * returns false, leaving it unchanged, when the change is not allowed. Counter kinds add times to
 * a count and reject results below zero; duration kinds push an expiry time forward and reject
 * negative amounts. from and fromOrNull map a stored code back to a constant, and toDisplay and
 * toUnitStr build display text from a code and an amount.
 */
package com.brivaza.translate_ja.resposites.event;

import androidx.annotation.Nullable;

import com.brivaza.translate_ja.resposites.model.UserAsset;
import com.drarorix.base.utils.TimeUnit;

import java.util.Locale;

public enum AssetType {
    /**
     * Coins are capped: with 190 coins and times 20 the sum 210 is stored as 200; with 5 coins and
     * times -10 the sum is -5, so false is returned and the count stays 5.
     */
    COIN(0, "金币", "video_ad_coin", "个", false) {
        @Override
        public boolean effect(UserAsset a, int times) {
            int after = a.getCoin() + times;
            if (after < 0) {
                return false;
            }
            a.setCoin(Math.min(after, 200));
            return true;
        }
    },
    IMG_TRANS_TIMES(1, "图片翻译", "video_ad_trans_img_times", "次", true) {
        @Override
        public boolean effect(UserAsset a, int times) {
            int after = a.getTransImgTimes() + times;
            if (after < 0) {
                return false;
            }
            a.setTransImgTimes(after);
            return true;
        }
    },
    VOICE_TRANS_TIMES(2, "语音翻译", "video_ad_trans_voice_times", "次", false) {
        @Override
        public boolean effect(UserAsset a, int times) {
            int after = a.getTransVoiceTimes() + times;
            if (after < 0) {
                return false;
            }
            a.setTransVoiceTimes(after);
            return true;
        }
    },
    /**
     * Duration kinds only extend: a negative amount is refused, so a duration cannot be shortened
     * through effect.
     */
    SHOW_MARKER_DURATION(3, "罗马音标注时长", "video_ad_show_marker_duration", "分钟", true) {
        @Override
        public boolean effect(UserAsset a, int times) {
            if (times < 0) {
                return false;
            }
            // Extends from whichever is later, so an expired entitlement restarts from now while a
            // running one keeps its remaining time, and base + TimeUnit.MINUTE.toMs(times) becomes
            // the new expiry.
            long base = a.getShowMarkersExpire() > a.now() ? a.getShowMarkersExpire() : a.now();
            a.setShowMarkersExpire(base + TimeUnit.MINUTE.toMs(times));
            return true;
        }
    },

    CONVERT_MARKER_TIMES(4, "罗马音转换", "video_ad_convert_marker_times", "次", true) {
        @Override
        public boolean effect(UserAsset a, int times) {
            int after = a.getConvertMarkersTimes() + times;
            if (after < 0) {
                return false;
            }
            a.setConvertMarkersTimes(after);
            return true;
        }
    },
    ADVANCED_SETTING_DURATION(5, "高级设置时长", "video_ad_advanced_setting_duration", "分钟", true) {
        @Override
        public boolean effect(UserAsset a, int times) {
            if (times < 0) {
                return false;
            }
            long base = a.getAdvancedSettingExpire() > a.now() ? a.getAdvancedSettingExpire() : a.now();
            a.setAdvancedSettingExpire(base + TimeUnit.MINUTE.toMs(times));
            return true;
        }
    };

    public final String displayName;
    public final String awardUnit;
    public final int value;
    /**
     * Third constructor argument, although awardUnit is declared before it here.
     */
    public final String commenEventFlag;
    public final boolean vipNotCost;

    /**
     * Implementations that return false leave the asset untouched.
     */
    public abstract boolean effect(UserAsset a, int times);

    public int getValue() {
        return value;
    }

    /**
     * Argument order is code, displayName, event flag, unit, vipNotCost, so the unit is the fourth
     * value in each constant above.
     */
    AssetType(int type, String displayName, String commenEventFlag, String awardUnit, boolean vipNotCost) {
        this.value = type;
        this.displayName = displayName;
        this.commenEventFlag = commenEventFlag;
        this.awardUnit = awardUnit;
        this.vipNotCost = vipNotCost;
    }

    /**
     * Linear scan over all six constants; an unknown code throws instead of returning null.
     */
    public static AssetType from(int value) {
        for (AssetType type : AssetType.values()) {
            if (type.value == value) {
                return type;
            }
        }
        throw new RuntimeException("不支持的支付类型");
    }

    @Nullable
    public static AssetType fromOrNull(int value) {
        for (AssetType type : AssetType.values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    /**
     * Builds name, amount and unit with no separators, for example displayName, then 3, then
     * awardUnit; an unknown code yields a fixed error string.
     */
    public static String toDisplay(int value, int times) {
        AssetType type = fromOrNull(value);
        if (type == null) {
            return "数据错误";
        }
        return String.format(Locale.CHINA, "%s%d%s", type.displayName, times, type.awardUnit);
    }

    /**
     * Same as toDisplay without the name, and "--" for an unknown code.
     */
    public static String toUnitStr(int value, int times) {
        AssetType type = fromOrNull(value);
        if (type == null) {
            return "--";
        }
        return String.format(Locale.CHINA, "%d%s", times, type.awardUnit);
    }
}
