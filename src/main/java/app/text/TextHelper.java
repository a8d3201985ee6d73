/*
 * Static helpers that each perform one small step of string building, logging, map or JSON
 * filling, or view setup, and return the result. Most append their arguments in order to a new or
 * caller-supplied StringBuilder; several run Kotlin Intrinsics null checks on a View, Activity or
 * EditText before touching it. The class has no fields, so calls share no state; methods taking a
 * caller's builder change it and return its whole contents.
 */
package app.text;

import android.app.Activity;
import ai.cyvato.si_script.ui.view.NewUserShadowView;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.callback.ApiClient;

import com.alibaba.fastjson.JSONObject;
import com.google.android.exoplayer2.util.Log;
import com.umeng.commonsdk.debug.UMLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import kotlin.jvm.internal.Intrinsics;

public class TextHelper {
  /**
   * Returns the builder's entire content, not just the appended part; e.g. a builder holding "x"
   * with "a", "b", "c" gives "xabc".
   */
  public static String appendThreeAndGet(StringBuilder b, String a1, String a2, String a3) {
    b.append(a1);
    b.append(a2);
    b.append(a3);
    return b.toString();
  }

  public static String appendParserPosition(XmlPullParser p, StringBuilder b, String sep) {
    b.append(p.getPositionDescription());
    b.append(sep);
    return b.toString();
  }

  /**
   * The capacity only presizes the buffer, since StringBuilder grows past it; a negative capacity
   * throws NegativeArraySizeException.
   */
  public static StringBuilder createSizedBuilder(int cap, String a1, String a2, String a3, String a4) {
    return new StringBuilder(cap).append(a1).append(a2).append(a3).append(a4);
  }

  public static StringBuilder newBuilderFrom(String s) {
    return new StringBuilder().append(s);
  }

  /**
   * The int is appended in decimal, e.g. ("w=", 5, "px") gives "w=5px".
   */
  public static StringBuilder buildWithInt(String a1, int a2, String a3) {
    return new StringBuilder().append(a1).append(a2).append(a3);
  }

  public static StringBuilder newBuilderConcat2(String a1, String a2) {
    return new StringBuilder().append(a1).append(a2);
  }

  public static StringBuilder newBuilderConcat3(String a1, String a2, String a3) {
    return new StringBuilder().append(a1).append(a2).append(a3);
  }

  /**
   * Adds base to the hash, then multiplies, wrapping on int overflow; e.g. "a" (hash 97), base 31,
   * mult 2 gives 256. A null string throws NullPointerException.
   */
  public static int hashCombine(String s, int base, int mult) {
    return (s.hashCode() + base) * mult;
  }

  /**
   * The last parameter is passed as the log tag, while tag and msgPiece are joined into the
   * message text.
   */
  public static void logWarnBuilt(int cap, String tag, int msgPiece, String msg) {
    Log.w(msg, new StringBuilder(cap).append(tag).append(msgPiece).toString());
  }

  /**
   * Each key kN receives the boxed value iN; if keys repeat, the later put wins.
   */
  public static void putAllIntoMap(int i1, HashMap m, String k1, int i2, String k2, int i3, String k3, int i4, String k4) {
    m.put(k1, i1);
    m.put(k2, i2);
    m.put(k3, i3);
    m.put(k4, i4);
  }

  /**
   * Throws with errMsg when v is null, before any layout change is made.
   */
  public static void configureShadowView(View v, String errMsg, FrameLayout.LayoutParams lp, NewUserShadowView nv, View b) {
    Intrinsics.checkNotNullExpressionValue(v, errMsg);
    v.setLayoutParams(lp);
    nv.setBtnView(b);
  }

  /**
   * The span ends at the string's length plus offset; e.g. "hello" with offset -1 and start 0
   * spans 0 to 4.
   */
  public static void setColorSpan(String s, int offset, SpannableStringBuilder ssb, ForegroundColorSpan span, int start, int flags) {
    ssb.setSpan(span, start, s.length() + offset, flags);
  }

  public static void logDebugConcat(String a, int b, String tag) {
    android.util.Log.d(tag, a + b);
  }

  /**
   * E.g. length 10 with mod 3 appends 1; mod 0 throws ArithmeticException.
   */
  public static void appendLengthMod(String s, int mod, StringBuilder b) {
    b.append(s.length() % mod);
  }

  /**
   * Concatenation uses the exception's toString, so only its class and message are logged, not the
   * stack trace.
   */
  public static void logErrorException(String a, Exception e, String tag) {
    android.util.Log.e(tag, a + e);
  }

  public static void logErrorThrowable(String a, Throwable t, String tag) {
    android.util.Log.e(tag, a + t);
  }

  /**
   * The boolean is written as "true" or "false" between a and s1.
   */
  public static void logInfoConcat(String a, boolean f, String s1, String s2, String tag) {
    android.util.Log.i(tag, a + f + s1 + s2);
  }

  public static void appendWithChar(StringBuilder b, String a, char c, String s) {
    b.append(a);
    b.append(c);
    b.append(s);
  }

  public static void appendThreeStrings(StringBuilder b, String a1, String a2, String a3) {
    b.append(a1);
    b.append(a2);
    b.append(a3);
  }

  public static void appendFourStrings(StringBuilder b, String a1, String a2, String a3, String a4) {
    b.append(a1);
    b.append(a2);
    b.append(a3);
    b.append(a4);
  }

  /**
   * The value is stored under key, replacing any earlier entry, before the ApiClient instance is
   * returned.
   */
  public static ApiClient putIntResult(int v, JSONObject result, String key) {
    result.put(key, Integer.valueOf(v));
    return ApiClient.getInstance();
  }

  /**
   * Each check throws with its own message when the view or its context is null, before resources
   * are read.
   */
  public static Resources getResourcesOf(View v, String msg, String msg2) {
    Intrinsics.checkNotNullExpressionValue(v, msg);
    Context ctx = v.getContext();
    Intrinsics.checkNotNullExpressionValue(ctx, msg2);
    return ctx.getResources();
  }

  /**
   * The activity is only null-checked; the result is always the process's main looper.
   */
  public static Looper getMainLooperChecked(Activity activity, String msg, String msg2) {
    Intrinsics.checkNotNullExpressionValue(activity, msg);
    Looper l = Looper.getMainLooper();
    Intrinsics.checkNotNullExpressionValue(l, msg2);
    return l;
  }

  public static JSONObject newJsonObjectPair(String key, String value) {
    JSONObject obj = new JSONObject();
    obj.put(key, value);
    return obj;
  }

  /**
   * The int comes first here, e.g. (3, "px") gives "3px"; concatInt puts the string first.
   */
  public static String intConcat(int a, String b) {
    return a + b;
  }

  public static String buildStringWithCapacity(int cap, String first, int second) {
    return new StringBuilder(cap).append(first).append(second).toString();
  }

  public static String buildSizedString3(int cap, String a, String b, String c) {
    return new StringBuilder(cap).append(a).append(b).append(c).toString();
  }

  public static String getEditTextString(EditText et, String msg) {
    Intrinsics.checkNotNullExpressionValue(et, msg);
    return et.getText().toString();
  }

  public static String appendClassName(Class cls, StringBuilder b) {
    b.append(cls.getName());
    return b.toString();
  }

  public static String concatInt(String s, int v) {
    return s + v;
  }

  /**
   * Takes from start up to length plus offset; e.g. "abcdef" with start 1 and offset -1 gives
   * "bcde". Bounds outside the string throw StringIndexOutOfBoundsException.
   */
  public static String substringTail(String s, int offset, int start) {
    return s.substring(start, s.length() + offset);
  }

  /**
   * Shifts by m, scales by n, then adds off; e.g. v 5, m 1, n 2, off 3 gives 11.
   */
  public static float scaleOffset(float v, float m, float n, float off) {
    return (v - m) * n + off;
  }

  public static String concatLong(String s, long v) {
    return s + v;
  }

  public static String concatUri(String s, Uri uri) {
    return s + uri;
  }

  public static String concatFragment(String s, Fragment f, String suffix) {
    return s + f + suffix;
  }

  /**
   * Uses the object's toString, and a null object is written as "null".
   */
  public static String concatObject(String s, Object o) {
    return s + o;
  }

  public static String concatTwo(String a, String b) {
    return a + b;
  }

  public static String concatThree(String a, String b, String c) {
    return a + b + c;
  }

  public static String concatFour(String a, String b, String c, String d) {
    return a + b + c + d;
  }

  public static String appendUrl(String url, StringBuilder b) {
    b.append(UMLogUtils.makeUrl(url));
    return b.toString();
  }

  public static String appendIntAndString(StringBuilder b, int v, String s) {
    b.append(v);
    b.append(s);
    return b.toString();
  }

  public static String appendLongAndString(StringBuilder b, long v, String s) {
    b.append(v);
    b.append(s);
    return b.toString();
  }

  /**
   * String.valueOf turns null into "null", so a null string counts as length 4 instead of
   * throwing; e.g. "abc" plus 2 gives 5.
   */
  public static int lengthPlus(String s, int add) {
    return String.valueOf(s).length() + add;
  }

  public static String appendObjectAndString(StringBuilder b, Object o, String s) {
    b.append(o);
    b.append(s);
    return b.toString();
  }

  public static String appendTwoStrings(StringBuilder b, String a, String s) {
    b.append(a);
    b.append(s);
    return b.toString();
  }
}
