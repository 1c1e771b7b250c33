/*
 * Builds display strings from resources: floor and comment counts, counts shortened into units of
 * 10,000 and larger, ticket and donation headers, and a confirmation dialog for a prompt JSON
 * object. The three number-shortening formatters return "" for a null context. The header methods
 * reuse formatDsNumCount and rankText.
 */
package com.jaltelio.QDReader.util;

import android.content.Context;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.view.dialog.CommonDialogs;

import org.json.JSONObject;

/**
 * 统一处理页面上文本展示的工具类  通用性弱.
 */
public class UiTextUtil {

  /**
   * 格式化从多少到多少.
   *
   * @param context 上下文环境
   * @param curNum  当前数量
   * @param total   总数量
   */
  public static String formatCountWithTotal(Context context, int curNum,
                                            int total) {
    StringBuffer sb = new StringBuffer();

    // Counts from 1 to 9999 format the current count and then the total. Anything else (0,
    // negative, or above 9999) shows activity_comment_first_comment and adds the total only when
    // it is positive.
    if (curNum > 0 && curNum <= 9999) {
      String st = context.getString(R.string.activity_comment_yilou);
      sb.append(String.format(st, curNum));

      String heng_ping = context.getString(R.string.common_text_hengping);
      String result = String.format(heng_ping, total);
      sb.append(result);
    } else {
      sb.append(context.getString(R.string.activity_comment_first_comment));
      if (total > 0) {
        String heng_ping = context.getString(R.string.common_text_hengping);
        sb.append(String.format(heng_ping, total));
      }
    }
    return sb.toString();
  }

  /**
   * 格式化从多少到多少.
   * <p/>
   * 纵评楼
   *
   * @param context 上下文环境
   * @param curNum  当前数量
   * @param total   总数量
   */
  public static String formatCountWithTotalAlt(Context context, int curNum,
                                               int total) {
    StringBuffer sb = new StringBuffer();

    // This uses the same split as formatCountWithTotal, with activity_comment_yiping and
    // common_text_num0 as the resources.
    if (curNum > 0 && curNum <= 9999) {
      String st = context.getString(R.string.activity_comment_yiping);
      sb.append(String.format(st, curNum));

      String heng_ping = context.getString(R.string.common_text_hengping);
      String result = String.format(heng_ping, total);
      sb.append(result);
    } else {
      sb.append(context.getString(R.string.common_text_num0));
      if (total > 0) {
        String heng_ping = context.getString(R.string.common_text_hengping);
        sb.append(String.format(heng_ping, total));
      }
    }
    return sb.toString();
  }

  // 格式化0或者从多少到多少
  public static String formatCountOrEmpty(Context context, int curNum,
                                          int total) {
    StringBuffer sb = new StringBuffer();
    // Zero or negative counts give no_info; otherwise fenshu_pipei takes the count and the total
    // in that order.
    if (curNum <= 0) {
      sb.append(context.getString(R.string.no_info));
    } else {
      String result = String.format(context.getString(R.string.fenshu_pipei),
          curNum, total);
      sb.append(result);
    }
    return sb.toString();
  }

  /**
   * 格式化 数字 ，大于等于1万 为多少万 +，大于等于1亿 为多少亿 +
   */
  public static String formatInteractionCount(long num, Context context) {
    String result;
    if (context == null) {
      QDLog.d("fixInteractionCount context is null");
      return "";
    } else {
      // Integer division truncates: 250,000,000 gives 2 plus super_word plus "+", and 123,456
      // gives 12 plus temp_wan plus "+".
      if (num >= 100000000) {
        result = (num / 100000000) + context.getString(R.string.super_word) + "+";
      } else {
        if (num >= 10000) {
          result = (num / 10000) + context.getString(R.string.temp_wan) + "+";
        } else {
          // Below 10,000, and for any negative number, the plain digits are shown without "+".
          result = "" + String.valueOf(num);
        }
      }
    }
    return result;
  }

  /**
   * 格式化 当后面楼层总数 大于等于1万 为(多少万+)，大于等于1亿 为(多少亿+)
   */
  public static String formatTitleCommentCount(long num, Context context) {
    String result;
    if (context == null) {
      QDLog.d("fixTitleCommentCount context is null");
      return "";
    } else {
      // These are the same thresholds as formatInteractionCount, inside parentheses: 9,999 gives
      // "(9999)", and 10,000 gives "(1" plus temp_wan plus "+)".
      if (num >= 100000000) {
        result = "(" + (num / 100000000) + context.getString(R.string.super_word) + "+)";
      } else {
        if (num >= 10000) {
          result = "(" + (num / 10000) + context.getString(R.string.temp_wan) + "+)";
        } else {
          result = "(" + String.valueOf(num) + ")";
        }
      }
    }
    return result;
  }

    /**
     * 格式化 old discussion number 数字 大于等于1千 为多少千，大于等于1万 为多少万，大于等于100万 为多少百万，大于等于1000万 为多少千万，大于等于1亿 为多少亿
     */
    public static String formatDsNumCount(int num, Context context) {
        String result;
        if (context == null) {
            QDLog.d("fixDSNumCount context is null");
            return "";
        } else {
            // Units are checked from the largest down, with no "+": 15,000,000 gives 1 plus
            // tenmillion, 2,500,000 gives 2 plus million, 999,999 gives 99 plus temp_wan, and
            // 5,678 gives 5 plus qian.
            if (num >= 100000000) {
                result = (num / 100000000) + context.getString(R.string.super_word);
            } else {
                if (num >= 10000000) {
                    result = (num / 10000000) + context.getString(R.string.tenmillion);
                } else {
                    if (num >= 1000000) {
                        result = (num / 1000000) + context.getString(R.string.million);
                    } else {
                        if (num >= 10000) {
                            result = (num / 10000) + context.getString(R.string.temp_wan);
                        } else {
                            if (num >= 1000) {
                                result = (num / 1000) + context.getString(R.string.qian);
                            } else {
                                // Values below 1,000, negatives included, are printed as they are.
                                result = String.valueOf(num);
                            }
                        }
                    }

                }
            }
        }
        return result;
    }

  /**
   * 收藏提醒时 显示的dialog.
   *
   * @param context 上下文环境
   * @param object  action对象
   */
  public static void showPromptDialog(final Context context, final JSONObject object) {
    // Nothing is shown when either argument is null.
    if (null != context && object != null) {
      String title = object.optString("Title");
      String content = object.optString("Desc");
      String btnLeft = object.optString("BtnText1");
      // Unlike the texts, an empty ActionUrl gets no default, and the listener then only dismisses
      // the dialog.
      final String actionUrl = object.optString("ActionUrl");
      String btnRight = object.optString("BtnText2");

      // Each empty text falls back to its resource string; this includes a missing key, since
      // optString returns "".
      title = StringUtils.isEmpty(title) ? context.getString(R.string.common_text_warm_prompt)
          : title;
      content = StringUtils.isEmpty(content) ? context.getString(R.string.book_details_collection_default_content)
          : content;
      btnLeft = StringUtils.isEmpty(btnLeft) ? context.getString(R.string.book_details_collection_default_nextreminder)
          : btnLeft;
      btnRight = StringUtils.isEmpty(btnRight) ? context.getString(R.string.book_details_collection_default_gotoopen)
          : btnRight;

      // Only one click listener is given, and the second listener slot is null.
      CommonDialogs.showConfirmDialog(context, title, content,
          btnLeft, btnRight,
          new ActionUrlClickListener(actionUrl, context), null);
    }
  }

  /**
   * Header of the donate page: this week's and all donations, numbers shortened like
   * formatDsNumCount.
   */
  public static String getDonateDescription(Context context, int countNum, int weekCount) {
    // countNum fills the first placeholder and weekCount the second, and both are shortened by
    // formatDsNumCount.
    return context.getString(R.string.interaction_donate_description,
        formatDsNumCount(countNum, context), formatDsNumCount(weekCount, context));
  }

  /**
   * Header of the month ticket page: the book's rank (or no rank when 0) and its tickets.
   */
  public static String getMonthTicketDescription(Context context, int rank, int voteCount) {
    // The rank text comes first, then the shortened vote count.
    return context.getString(R.string.interaction_month_ticket_description, rankText(context, rank),
        formatDsNumCount(voteCount, context));
  }

  /**
   * Header of the recommend ticket page: the book's rank (or no rank when 0) and this week's
   * tickets.
   */
  public static String getRecommendTicketDescription(Context context, int rank, int voteCount) {
    return context.getString(R.string.interaction_recommend_ticket_description, rankText(context, rank),
        formatDsNumCount(voteCount, context));
  }

  private static String rankText(Context context, int rank) {
    // Any rank of 0 or below shows fans_self_nopaiming, and a positive rank is formatted into
    // rankinfo.
    return rank > 0 ? context.getString(R.string.rankinfo, rank) : context.getString(R.string.fans_self_nopaiming);
  }
}
