/*
 * Sends ad-related analytics through static methods that share one pattern: null-check some
 * arguments, ask EventGate whether the event name may be sent for the given adFormat, fill a new
 * HashMap, and pass it to Analytics.getInstance().record. Each gated method puts the constant 552,
 * its own arguments and the ad config version from PriviTroConfig into the map, and hands the map
 * to EventGate.attachGate just before recording. reportAdLoaded skips the gate entirely. It
 * records position fields, an integer parsed from the text after a separator in ecpm when that
 * parse works, and one caller-chosen key/value pair. No state survives between calls, because each
 * call builds and drops its own map. The remaining helpers map a PriceType or a package name to
 * strings, parse a trailing integer with a 0 fallback, and build a string from a random UUID.
 */
package com.privitro.utils;

import com.privitro.PriceType;
import com.privitro.common.config.PriviTroConfig;
import com.privitro.sdk.EventGate;
import com.vallelia.cleaner.StringDecryptor;
import com.kunyu.lib.app_proxy.analytics.Analytics;
import zw.core.Pair;
import zw.core.UnknownPriceTypeException;
import zw.runtime.ArgumentChecks;
import zw.text.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 广告事件上报的收口类
 */
public final class AdEventReporter {

    static {
        StringDecryptor.decrypt("");
    }

    /**
     * Reports one ad event. It checks four strings for null, asks the gate, and then stores eight
     * caller values plus the constant and the config version. adKey and adId are never checked, so
     * a null in either becomes a null map value, which HashMap accepts.
     */
    public static final void reportAdEvent(
            String adFormat,
            String adKey,
            String adId,
            long eventTimeMs,
            int eventCode,
            String adTypeName,
            String fromIdGroup,
            String flowId
    ) {
        // The checks run before EventGate is asked. They therefore apply to every call, including
        // calls whose event the gate would drop a moment later.
        ArgumentChecks.checkNotNull(adFormat, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(adTypeName, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(fromIdGroup, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(flowId, StringDecryptor.decrypt(""));

        // The event name is fetched once and used twice, as the gate query and as the name given
        // to record. The gate decision and the recorded event therefore always refer to the same
        // name.
        String eventName = StringDecryptor.decrypt("");
        // If the gate refuses this name for this adFormat, the method returns before building the
        // map, and nothing reaches Analytics.
        if (!EventGate.isAllowed(eventName, adFormat)) {
            return;
        }

        // A new map per call keeps concurrent and repeated calls independent. HashMap iteration
        // order does not follow the order of the puts below, so that order carries no meaning in
        // the recorded map.
        Map<String, Object> params = new HashMap<>();
        // Every gated report method in this class writes the integer 552, boxed to Integer, as its
        // first entry.
        params.put(StringDecryptor.decrypt(""), 552);
        params.put(StringDecryptor.decrypt(""), adFormat);
        params.put(StringDecryptor.decrypt(""), adKey);
        params.put(StringDecryptor.decrypt(""), adId);
        // eventTimeMs is boxed to Long and eventCode on the next line to Integer, so the map holds
        // wrapper objects rather than primitives.
        params.put(StringDecryptor.decrypt(""), eventTimeMs);
        params.put(StringDecryptor.decrypt(""), eventCode);
        params.put(StringDecryptor.decrypt(""), adTypeName);
        params.put(StringDecryptor.decrypt(""), fromIdGroup);
        params.put(StringDecryptor.decrypt(""), flowId);
        // The config version is read when the event is reported, not taken from the caller. The
        // event therefore carries whatever PriviTroConfig returns at send time.
        params.put(StringDecryptor.decrypt(""), PriviTroConfig.getAdConfigVersion());
        // attachGate receives the filled map and the same adFormat that passed the gate, after all
        // fixed entries are in place. If it writes a key already present, HashMap keeps the later
        // value.
        EventGate.attachGate(params, adFormat);

        // The Analytics instance is looked up on each call rather than stored in a field, so this
        // class holds no reference of its own.
        Analytics.getInstance().record(eventName, params);
    }

    /**
     * Unlike the gated methods, this one has no EventGate check and no 552 or config version
     * entry. Once adPositionTag passes its check, it always reaches record: five position fields,
     * then an optional parsed integer, then an optional extra pair.
     */
    public static final void reportAdLoaded(
            String ecpm,
            String rType,
            String adUnitId,
            String adPositionTag,
            String positionId,
            int layer,
            String cType,
            String extraKey,
            String extraValue
    ) {
        // adPositionTag is the only argument checked here. The other strings may be null and are
        // stored as null values. adPositionTag also appears in the error message built when the
        // ecpm parse fails.
        ArgumentChecks.checkNotNull(adPositionTag, StringDecryptor.decrypt(""));

        Map<String, Object> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(""), adPositionTag);
        params.put(StringDecryptor.decrypt(""), adUnitId);
        params.put(StringDecryptor.decrypt(""), positionId);
        // layer is an int and is boxed to Integer when stored.
        params.put(StringDecryptor.decrypt(""), layer);
        params.put(StringDecryptor.decrypt(""), cType);

        // A null or zero-length ecpm skips the parse block. No numeric entry is added and no error
        // is reported for that case.
        boolean empty = ecpm == null || ecpm.length() == 0;
        if (!empty) {
            // The separator search starts at index 0. A negative result means the separator is
            // missing, and the block is skipped silently, without an error report.
            int idx = StringUtils.indexOf(ecpm, StringDecryptor.decrypt(""), 0, false, 6, null);
            if (idx >= 0) {
                // Parsing starts one character after the match. For example, a 6-character ecpm
                // with the match at index 3 gives pos 4, and the suffix is the two characters at
                // indices 4 and 5.
                int pos = idx + 1;
                try {
                    // If the match is the last character, pos equals ecpm.length(). substring then
                    // returns an empty string, which Integer.parseInt rejects, so the catch below
                    // runs.
                    String suffix = ecpm.substring(pos);
                    ArgumentChecks.checkNotNull(suffix, StringDecryptor.decrypt(""));
                    // Integer.parseInt accepts an optional sign followed by decimal digits. It
                    // throws NumberFormatException for anything else, including spaces, decimal
                    // points, or values above 2147483647 or below -2147483648.
                    int modValue = Integer.parseInt(suffix);
                    // The entry is added only after a successful parse, so a failed parse leaves
                    // the map without this key rather than storing a default.
                    params.put(StringDecryptor.decrypt(""), modValue);
                } catch (Exception e) {
                    // A failure goes to Analytics.onThrowable as a new RuntimeException whose
                    // message joins the raw ecpm and adPositionTag. Execution then continues, and
                    // the event is still recorded below.
                    Analytics.getInstance().onThrowable(
                            new RuntimeException(StringDecryptor.decrypt("") + ecpm + StringDecryptor.decrypt("") + adPositionTag)
                    );
                }
            }
        }

        // The extra pair is added only when both extraKey and extraValue are non-null and
        // non-empty. If either is missing, nothing extra is added and no error is raised.
        boolean hasExtraKey = extraKey != null && extraKey.length() != 0;
        if (hasExtraKey) {
            if (extraValue != null && extraValue.length() != 0) {
                // extraKey is used directly as a map key and is written after the fixed entries. A
                // caller key equal to one of them replaces that value in the recorded map.
                params.put(extraKey, extraValue);
            }
        }

        // The event name comes from its own StringDecryptor.decrypt call at the moment of
        // recording and is never passed through EventGate.
        Analytics.getInstance().record(StringDecryptor.decrypt(""), params);
    }

    // 按字符串哈希分派，未匹配时返回默认的一对名称
    public static final Pair<String, String> resolveNames(
            String packageName
    ) {
        // The check runs before hashCode is called, so a null packageName never reaches the switch
        // below.
        ArgumentChecks.checkNotNull(packageName, StringDecryptor.decrypt(""));

        // Switching on hashCode narrows the choice to one case with a single int comparison. Each
        // case then confirms the match with equals, because different strings can share a hash. A
        // failed equals leads to break rather than fall-through, so the call goes straight to the
        // fallback pair.
        switch (packageName.hashCode()) {
            // Each matching case builds and returns a new Pair. Callers never receive a shared
            // instance, and repeated calls with the same input produce separate objects.
            case -2041771499:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -2041771492:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -2041771292:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -1880124744:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -1693300235:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -1693240653:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -1525877066:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -1483909305:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -1394014557:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -1296818720:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -1064098269:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -1064098260:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -1064098122:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -1064098121:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -1064098052:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -1064097967:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -1011504723:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -999171199:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -902481946:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -902481805:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -897002020:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -863918444:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -863515466:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -863515457:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -863515319:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -863515318:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -863515249:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -863515177:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -863515155:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -860228780:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -860224224:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -860219822:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -689746439:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -689746432:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -689746232:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -437891938:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -437746312:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -437741060:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -396077671:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -395932096:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -264782114:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case -240746800:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 3570292:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 78390292:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 92694595:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 92694657:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 92702283:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 93578817:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 93578826:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 93578964:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 93578965:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 93579034:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 93579106:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 94234521:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 102337371:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 102337380:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 102337518:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 102337588:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 102337660:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 109435013:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 110678851:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 110678860:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 110678998:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 110678999:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 110679068:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 110679140:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 110679162:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 110692001:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 110798015:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 110798024:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 110798162:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 110798232:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 110798304:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 110798317:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 298243848:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 298389423:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 377176283:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 377176610:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 606494464:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 796149300:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 1129590695:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 1129590757:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 1129598383:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 1288009112:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 1372701037:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 1372701038:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 1474833621:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 1474893203:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 1779341995:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 1869269901:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 1966166504:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            case 1966226086:
                if (packageName.equals(StringDecryptor.decrypt(""))) {
                    return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                break;
            // A hash value that no case lists lands here. Like an equals mismatch inside a case,
            // it ends at the shared fallback below.
            default:
                break;
        }
        // This fallback pair is returned for every packageName that no case matches. For example,
        // an empty packageName hashes to 0, which no case lists, so it gets this pair.
        return new Pair<>(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    /**
     * Reports a timing event. Besides the usual gate, it has an early exit on adTypeName that runs
     * before the gate is consulted.
     */
    public static final void reportAdTiming(
            String adFormat,
            String adKey,
            String adId,
            String adTypeName,
            long eventTimeMs,
            int eventCode
    ) {
        ArgumentChecks.checkNotNull(adFormat, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(adTypeName, StringDecryptor.decrypt(""));

        String eventName = StringDecryptor.decrypt("");

        // adTypeName is compared, through ArgumentChecks.areEqual, with the decimal text produced
        // by String.valueOf for 10001 and for 10007. The method continues only when neither
        // comparison holds.
        boolean skipExcluded = ArgumentChecks.areEqual(adTypeName, String.valueOf(10001)) ||
                ArgumentChecks.areEqual(adTypeName, String.valueOf(10007));
        // This exit comes before EventGate.isAllowed, so those two type names never query the gate
        // and never produce this event.
        if (skipExcluded) {
            return;
        }

        if (!EventGate.isAllowed(eventName, adFormat)) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(""), 552);
        params.put(StringDecryptor.decrypt(""), adFormat);
        params.put(StringDecryptor.decrypt(""), adKey);
        params.put(StringDecryptor.decrypt(""), adId);
        // Here the config version is put before adTypeName, unlike in the other methods. Because
        // the target is a HashMap, that order has no effect on the recorded data.
        params.put(StringDecryptor.decrypt(""), PriviTroConfig.getAdConfigVersion());
        params.put(StringDecryptor.decrypt(""), adTypeName);
        params.put(StringDecryptor.decrypt(""), eventTimeMs);
        params.put(StringDecryptor.decrypt(""), eventCode);
        EventGate.attachGate(params, adFormat);

        Analytics.getInstance().record(eventName, params);
    }

    /**
     * Follows the same gate-then-record path as reportAdEvent. It adds isSuccess, boxed to
     * Boolean, and the int fakeErrorCount next to the event code and time.
     */
    public static final void reportAdFlags(
            String adFormat,
            String adKey,
            String adId,
            boolean isSuccess,
            int eventCode,
            String adTypeName,
            long eventTimeMs,
            int fakeErrorCount
    ) {
        ArgumentChecks.checkNotNull(adFormat, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(adTypeName, StringDecryptor.decrypt(""));

        String eventName = StringDecryptor.decrypt("");
        if (!EventGate.isAllowed(eventName, adFormat)) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(""), 552);
        params.put(StringDecryptor.decrypt(""), adFormat);
        params.put(StringDecryptor.decrypt(""), adKey);
        params.put(StringDecryptor.decrypt(""), adId);
        params.put(StringDecryptor.decrypt(""), isSuccess);
        params.put(StringDecryptor.decrypt(""), eventCode);
        params.put(StringDecryptor.decrypt(""), adTypeName);
        params.put(StringDecryptor.decrypt(""), eventTimeMs);
        // fakeErrorCount is copied as given, with no range check, so zero or negative counts are
        // recorded unchanged.
        params.put(StringDecryptor.decrypt(""), fakeErrorCount);
        params.put(StringDecryptor.decrypt(""), PriviTroConfig.getAdConfigVersion());
        EventGate.attachGate(params, adFormat);

        Analytics.getInstance().record(eventName, params);
    }

    /**
     * Stores thirteen caller values plus the constant and the config version, fifteen puts in all.
     * Six string arguments are null-checked. adKey and adId are not.
     */
    public static final void reportAdDetails(
            String adFormat,
            String adKey,
            String adId,
            String adTypeName,
            String configVersion,
            long eventTimeMs,
            int groupId,
            String fromIdGroup,
            String priceTypeName,
            String fromIdPool,
            boolean isCache,
            float priceValue,
            boolean isFromPreload
    ) {
        ArgumentChecks.checkNotNull(adFormat, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(adTypeName, StringDecryptor.decrypt(""));
        // The caller's configVersion is checked and stored as its own entry. This is separate from
        // the PriviTroConfig version added near the end, which is read at send time.
        ArgumentChecks.checkNotNull(configVersion, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(fromIdGroup, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(priceTypeName, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(fromIdPool, StringDecryptor.decrypt(""));

        String eventName = StringDecryptor.decrypt("");
        if (!EventGate.isAllowed(eventName, adFormat)) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(""), 552);
        params.put(StringDecryptor.decrypt(""), adFormat);
        params.put(StringDecryptor.decrypt(""), adKey);
        params.put(StringDecryptor.decrypt(""), adId);
        params.put(StringDecryptor.decrypt(""), adTypeName);
        params.put(StringDecryptor.decrypt(""), configVersion);
        params.put(StringDecryptor.decrypt(""), eventTimeMs);
        params.put(StringDecryptor.decrypt(""), groupId);
        params.put(StringDecryptor.decrypt(""), fromIdGroup);
        params.put(StringDecryptor.decrypt(""), priceTypeName);
        params.put(StringDecryptor.decrypt(""), fromIdPool);
        params.put(StringDecryptor.decrypt(""), isCache);
        // priceValue is boxed to Float and stored without a range check, so NaN, infinities or
        // negative prices pass through unchanged.
        params.put(StringDecryptor.decrypt(""), priceValue);
        params.put(StringDecryptor.decrypt(""), isFromPreload);
        params.put(StringDecryptor.decrypt(""), PriviTroConfig.getAdConfigVersion());
        EventGate.attachGate(params, adFormat);

        Analytics.getInstance().record(eventName, params);
    }

    /**
     * Gated report that adds isNative, loadRoundIndex and isPreload to the group, pool and
     * price-type fields. adKey and adId are not null-checked, and the method takes no adTypeName.
     */
    public static final void reportAdExtended(
            String adFormat,
            String adKey,
            String adId,
            boolean isNative,
            long eventTimeMs,
            int groupId,
            String fromIdGroup,
            String fromIdPool,
            String priceTypeName,
            int loadRoundIndex,
            boolean isPreload
    ) {
        ArgumentChecks.checkNotNull(adFormat, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(fromIdGroup, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(fromIdPool, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(priceTypeName, StringDecryptor.decrypt(""));

        String eventName = StringDecryptor.decrypt("");
        if (!EventGate.isAllowed(eventName, adFormat)) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(""), 552);
        params.put(StringDecryptor.decrypt(""), adFormat);
        params.put(StringDecryptor.decrypt(""), adKey);
        params.put(StringDecryptor.decrypt(""), adId);
        params.put(StringDecryptor.decrypt(""), isNative);
        params.put(StringDecryptor.decrypt(""), eventTimeMs);
        params.put(StringDecryptor.decrypt(""), groupId);
        params.put(StringDecryptor.decrypt(""), fromIdGroup);
        params.put(StringDecryptor.decrypt(""), fromIdPool);
        params.put(StringDecryptor.decrypt(""), priceTypeName);
        // loadRoundIndex is passed through as given. No lower or upper bound is applied before it
        // is stored.
        params.put(StringDecryptor.decrypt(""), loadRoundIndex);
        params.put(StringDecryptor.decrypt(""), isPreload);
        params.put(StringDecryptor.decrypt(""), PriviTroConfig.getAdConfigVersion());
        EventGate.attachGate(params, adFormat);

        Analytics.getInstance().record(eventName, params);
    }

    /**
     * Uses the same fields as reportAdExtended without isNative and isPreload. The gate query and
     * the recorded event use this method's own event name.
     */
    public static final void reportAdIndexed(
            String adFormat,
            String adKey,
            String adId,
            long eventTimeMs,
            int groupId,
            String fromIdGroup,
            String fromIdPool,
            String priceTypeName,
            int loadRoundIndex
    ) {
        ArgumentChecks.checkNotNull(adFormat, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(fromIdGroup, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(fromIdPool, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(priceTypeName, StringDecryptor.decrypt(""));

        String eventName = StringDecryptor.decrypt("");
        if (!EventGate.isAllowed(eventName, adFormat)) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(""), 552);
        params.put(StringDecryptor.decrypt(""), adFormat);
        params.put(StringDecryptor.decrypt(""), adKey);
        params.put(StringDecryptor.decrypt(""), adId);
        params.put(StringDecryptor.decrypt(""), eventTimeMs);
        params.put(StringDecryptor.decrypt(""), groupId);
        params.put(StringDecryptor.decrypt(""), fromIdGroup);
        params.put(StringDecryptor.decrypt(""), fromIdPool);
        params.put(StringDecryptor.decrypt(""), priceTypeName);
        params.put(StringDecryptor.decrypt(""), loadRoundIndex);
        params.put(StringDecryptor.decrypt(""), PriviTroConfig.getAdConfigVersion());
        EventGate.attachGate(params, adFormat);

        Analytics.getInstance().record(eventName, params);
    }

    /**
     * Uses reportAdIndexed's fields without loadRoundIndex, leaving time, group, pool and
     * price-type context. The same four strings are null-checked.
     */
    public static final void reportAdGroupEvent(
            String adFormat,
            String adKey,
            String adId,
            long eventTimeMs,
            int groupId,
            String fromIdGroup,
            String fromIdPool,
            String priceTypeName
    ) {
        ArgumentChecks.checkNotNull(adFormat, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(fromIdGroup, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(fromIdPool, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(priceTypeName, StringDecryptor.decrypt(""));

        String eventName = StringDecryptor.decrypt("");
        if (!EventGate.isAllowed(eventName, adFormat)) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(""), 552);
        params.put(StringDecryptor.decrypt(""), adFormat);
        params.put(StringDecryptor.decrypt(""), adKey);
        params.put(StringDecryptor.decrypt(""), adId);
        params.put(StringDecryptor.decrypt(""), eventTimeMs);
        params.put(StringDecryptor.decrypt(""), groupId);
        params.put(StringDecryptor.decrypt(""), fromIdGroup);
        params.put(StringDecryptor.decrypt(""), fromIdPool);
        params.put(StringDecryptor.decrypt(""), priceTypeName);
        params.put(StringDecryptor.decrypt(""), PriviTroConfig.getAdConfigVersion());
        EventGate.attachGate(params, adFormat);

        Analytics.getInstance().record(eventName, params);
    }

    /**
     * This method and the three report methods after it also null-check adKey and adId. The checks
     * still run before the gate is asked.
     */
    public static final void reportAdCounts(
            String adFormat,
            String adKey,
            String adId,
            String fromIdGroup,
            String fromIdPool,
            int groupId,
            int groupAdCount
    ) {
        ArgumentChecks.checkNotNull(adFormat, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(adKey, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(adId, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(fromIdGroup, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(fromIdPool, StringDecryptor.decrypt(""));

        String eventName = StringDecryptor.decrypt("");
        if (!EventGate.isAllowed(eventName, adFormat)) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(""), 552);
        params.put(StringDecryptor.decrypt(""), adFormat);
        params.put(StringDecryptor.decrypt(""), adKey);
        params.put(StringDecryptor.decrypt(""), adId);
        params.put(StringDecryptor.decrypt(""), fromIdGroup);
        params.put(StringDecryptor.decrypt(""), fromIdPool);
        params.put(StringDecryptor.decrypt(""), groupId);
        // groupAdCount is stored as an Integer without bounds checking, so zero or negative counts
        // reach Analytics unchanged.
        params.put(StringDecryptor.decrypt(""), groupAdCount);
        params.put(StringDecryptor.decrypt(""), PriviTroConfig.getAdConfigVersion());
        EventGate.attachGate(params, adFormat);

        Analytics.getInstance().record(eventName, params);
    }

    /**
     * Sends a category tag and a float price strategy. Unlike most reports here, it includes no
     * event time.
     */
    public static final void reportAdPrice(
            String adFormat,
            String adKey,
            String adId,
            String categoryTag,
            float priceStrategy
    ) {
        ArgumentChecks.checkNotNull(adFormat, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(adKey, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(adId, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(categoryTag, StringDecryptor.decrypt(""));

        String eventName = StringDecryptor.decrypt("");
        if (!EventGate.isAllowed(eventName, adFormat)) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(""), 552);
        params.put(StringDecryptor.decrypt(""), adFormat);
        params.put(StringDecryptor.decrypt(""), adKey);
        params.put(StringDecryptor.decrypt(""), adId);
        params.put(StringDecryptor.decrypt(""), categoryTag);
        params.put(StringDecryptor.decrypt(""), priceStrategy);
        params.put(StringDecryptor.decrypt(""), PriviTroConfig.getAdConfigVersion());
        EventGate.attachGate(params, adFormat);

        Analytics.getInstance().record(eventName, params);
    }

    /**
     * Carries two float weights, one global and one per pool, plus three origin identifiers.
     * fromIdGroup, fromId and fromIdPool are not null-checked, so a null in any of them reaches
     * the map.
     */
    public static final void reportAdPriceDetails(
            String adFormat,
            String adKey,
            String adId,
            String adTypeName,
            float globalPriceWeight,
            String fromIdGroup,
            String fromId,
            String fromIdPool,
            float poolPriceWeight,
            String extDetail
    ) {
        ArgumentChecks.checkNotNull(adFormat, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(adKey, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(adId, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(adTypeName, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(extDetail, StringDecryptor.decrypt(""));

        String eventName = StringDecryptor.decrypt("");
        if (!EventGate.isAllowed(eventName, adFormat)) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(""), 552);
        params.put(StringDecryptor.decrypt(""), adFormat);
        params.put(StringDecryptor.decrypt(""), adKey);
        params.put(StringDecryptor.decrypt(""), adId);
        params.put(StringDecryptor.decrypt(""), adTypeName);
        params.put(StringDecryptor.decrypt(""), globalPriceWeight);
        params.put(StringDecryptor.decrypt(""), fromIdGroup);
        params.put(StringDecryptor.decrypt(""), fromIdPool);
        // fromIdPool is stored before fromId even though the parameters list fromId first. The
        // HashMap does not keep that order, so it has no effect.
        params.put(StringDecryptor.decrypt(""), fromId);
        params.put(StringDecryptor.decrypt(""), poolPriceWeight);
        params.put(StringDecryptor.decrypt(""), extDetail);
        params.put(StringDecryptor.decrypt(""), PriviTroConfig.getAdConfigVersion());
        EventGate.attachGate(params, adFormat);

        Analytics.getInstance().record(eventName, params);
    }

    /**
     * Reports a float weight and a long duration. durationMs is boxed to Long and written after
     * the config version, which has no effect on the recorded map.
     */
    public static final void reportAdLatency(
            String adFormat,
            String adKey,
            String adId,
            String adTypeName,
            String fromIdGroup,
            float adWeight,
            long durationMs
    ) {
        ArgumentChecks.checkNotNull(adFormat, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(adKey, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(adId, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(adTypeName, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(fromIdGroup, StringDecryptor.decrypt(""));

        String eventName = StringDecryptor.decrypt("");
        if (!EventGate.isAllowed(eventName, adFormat)) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(""), 552);
        params.put(StringDecryptor.decrypt(""), adFormat);
        params.put(StringDecryptor.decrypt(""), adKey);
        params.put(StringDecryptor.decrypt(""), adId);
        params.put(StringDecryptor.decrypt(""), adTypeName);
        params.put(StringDecryptor.decrypt(""), fromIdGroup);
        params.put(StringDecryptor.decrypt(""), adWeight);
        params.put(StringDecryptor.decrypt(""), PriviTroConfig.getAdConfigVersion());
        params.put(StringDecryptor.decrypt(""), durationMs);
        EventGate.attachGate(params, adFormat);

        Analytics.getInstance().record(eventName, params);
    }

    // ==================== 辅助方法 ====================

    public static final String priceTypeName(PriceType priceType) {
        // The null check runs before the switch. Without it, a null priceType would throw
        // NullPointerException at the switch statement itself.
        ArgumentChecks.checkNotNull(priceType, StringDecryptor.decrypt(""));
        // Each of the four listed constants returns its own string. Any other PriceType constant
        // reaches default and throws UnknownPriceTypeException instead of returning a value.
        switch (priceType) {
            case LOW_OTHER_PRICE:
                return StringDecryptor.decrypt("");
            case LOW_FLOOR_PRICE:
                return StringDecryptor.decrypt("");
            case LOW_TIME_OUT:
                return StringDecryptor.decrypt("");
            case OTHER:
                return StringDecryptor.decrypt("");
            default:
                throw new UnknownPriceTypeException();
        }
    }

    // 解析分隔符之后的整数，失败时返回 0
    public static final int parseTrailingInt(String str) {
        // Uses the same separator search and substring step as reportAdLoaded, but returns 0 on
        // every failure path: null, empty, separator missing, empty suffix or unparsable suffix. A
        // caller cannot tell any of these from a suffix that really reads 0.
        boolean empty = str == null || str.length() == 0;
        if (!empty) {
            int idx = StringUtils.indexOf(str, StringDecryptor.decrypt(""), 0, false, 6, null);
            if (idx >= 0) {
                // For example, a match at index 2 of a 5-character input gives pos 3, and the
                // characters at indices 3 and 4 are parsed. If they were "-7", the result would be
                // -7, since parseInt accepts a leading minus.
                int pos = idx + 1;
                try {
                    String suffix = str.substring(pos);
                    ArgumentChecks.checkNotNull(suffix, StringDecryptor.decrypt(""));
                    // A suffix outside the int range makes parseInt throw, and the catch turns
                    // that into 0 rather than a clamped or wrapped value.
                    return Integer.parseInt(suffix);
                } catch (Exception e) {
                    // Every Exception from substring or parsing is caught here, so bad text never
                    // makes this method throw.
                    return 0;
                }
            }
        }
        // Reached when the input is null or empty, or when the separator search returns a negative
        // index.
        return 0;
    }

    public static final String generateUuid() {
        // UUID.randomUUID draws a version 4 UUID from a strong random source. Its toString is the
        // 36-character hexadecimal form in 8-4-4-4-12 groups.
        String uuidStr = UUID.randomUUID().toString();
        ArgumentChecks.checkNotNull(uuidStr, StringDecryptor.decrypt(""));
        // The canonical string goes through StringUtils.replace with an empty replacement. Each
        // call starts from a new random UUID, and nothing is cached, so concurrent calls never
        // share a result.
        return StringUtils.replace(uuidStr, StringDecryptor.decrypt(""), "", false, 4, null);
    }
}
