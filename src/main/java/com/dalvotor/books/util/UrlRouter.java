/*
 * Static helpers for display formatting and for turning a link string into a screen launch.
 * routeUrl dispatches on prefix: "@" keywords open fixed in-app activities, some gated on login
 * and payment state from UserPrefs; "mfbook" links go to whatever app handles them; anything else
 * opens in H5BrowserActivity. Keyword launches go through launchWithExtras, which builds an
 * explicit Intent for the given Activity class. The remaining methods convert money, times, HTML
 * and bitmaps into strings or bytes.
 */
package com.dalvotor.books.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.MySingleEnt;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.bean.member.MemberInfo;
import com.dalvotor.books.module.book.activity.BookBorrowActivity;
import com.dalvotor.books.module.book.activity.BookRecommendActivity;
import com.dalvotor.books.module.book.activity.BookRecommendInfoActivity;
import com.dalvotor.books.module.book.activity.BookTopActivity;
import com.dalvotor.books.module.book.activity.BookVoicesActivity;
import com.dalvotor.books.module.member.activity.DeliverInfoActivity;
import com.dalvotor.books.module.member.activity.MemberLevelActivity;
import com.dalvotor.books.module.member.activity.MyBorrowListActivity;
import com.dalvotor.books.module.talk.activity.TalkHomeActivity;
import com.dalvotor.books.ui.activity.H5BrowserActivity;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UrlRouter {

    public static String formatYuan(double realyuan) {
        // Prefixes the yuan sign and rounds to two decimals, so 12.5 becomes "¥12.50" and 3.456
        // becomes "¥3.46".
        return String.format("¥%1$1.2f", realyuan);
    }

    public static String formatRelativeTime(long publicTime) {
        // Elapsed milliseconds; a publicTime in the future makes this negative, which falls into
        // the first branch.
        long time = System.currentTimeMillis() - publicTime;
        if (time < 15 * 1000) {
            return "刚刚";
        }

        if (time < 60 * 1000) {
            return time / 1000 + "秒前";
        } else if (time < 60 * 60 * 1000) {
            // For example, 90,000 ms passes the 60-second check and gives 90000 / 60000 = 1
            // minute, the division truncating.
            return time / 60000 + "分钟前";
        } else if (time < 24 * 60 * 60 * 1000) {
            return time / (60 * 60 * 1000) + "小时前";
        } else if (time < 30L * 24 * 60 * 60 * 1000) {
            return time / (24 * 60 * 60 * 1000) + "天前";
        } else {
            return formatDate(publicTime);
        }
    }

    public static String wrapHtml(String html) {
        // Inserts the fragment verbatim into a page whose style removes body margins and limits
        // images to the view width.
        String h = "<!DOCTYPE html><html><metaname=\"viewport\" content=\"width=device-width,user-scalable=no\"/> \n<style >body,html{padding:0;margin:0; width:100%; overflow:hidden;}img{max-width:100%;}</style></head><body>"
                + html + "</body></html>";
        return h;
    }

    protected static void launch(Context context,
                                 Class<? extends Activity> cls) {
        launchWithExtras(context, cls, null);
    }

    protected static void launchWithExtras(Context context,
                                           Class<? extends Activity> cls, Bundle extras) {
        Intent it = new Intent(context, cls);
        if (extras != null) {
            it.putExtras(extras);
        }
        context.startActivity(it);
    }

    public static void routeUrl(Context context, String url) {
        // Null or empty links cause no navigation.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (url.startsWith("@")) {
            // Keywords compare case-insensitively; an "@" string matching none of them does
            // nothing.
            if (url.equalsIgnoreCase("@member")) {
                launch(context, MemberLevelActivity.class);
            }
            if (url.equalsIgnoreCase("@book_hot")) {
                launch(context, BookTopActivity.class);
            }
            if (url.equalsIgnoreCase("@bbs")) {
                launch(context, TalkHomeActivity.class);
            }
            if (url.equalsIgnoreCase("@book_recommend")) {
                // Logged-in users trigger an asynchronous member-info request, so the launch
                // happens later in a callback that uses the captured context.
                if (UserPrefs.getInstance().isLoggedIn()) {
                    ApiClient.getPrimaryService().loadMemberInfo()
                            .enqueue(new ErrorCallback<MySingleEnt<MemberInfo>>() {

                                @Override
                                public void onFailure(
                                        retrofit2.Call<MySingleEnt<MemberInfo>> call,
                                        Throwable t) {
                                    // A failed request still opens the general recommendation
                                    // screen, so the tap always leads somewhere.
                                    launch(context,
                                            BookRecommendActivity.class);
                                }

                                @Override
                                public void onSuccess(
                                        MySingleEnt<MemberInfo> ment) {
                                    MemberInfo book = ment.getData();
                                    // Non-null MemberInfo selects the detail screen; missing data
                                    // means the general screen.
                                    if (book != null) {
                                        launch(context,
                                                BookRecommendInfoActivity.class);
                                    } else {
                                        launch(context,
                                                BookRecommendActivity.class);
                                    }
                                }
                            });
                } else {
                    launch(context, BookRecommendActivity.class);
                }
            }
            if (url.equalsIgnoreCase("@borrow")) {
                launch(context, BookBorrowActivity.class);
            }
            if (url.equalsIgnoreCase("@deliver")) {
                // Only users who are both logged in and paid reach MyBorrowListActivity; every
                // other case shows DeliverInfoActivity.
                if (UserPrefs.getInstance().isLoggedIn()) {
                    if (UserPrefs.getInstance().isPaid()) {
                        launch(context, MyBorrowListActivity.class);
                    } else {
                        launch(context, DeliverInfoActivity.class);
                    }
                } else {
                    launch(context, DeliverInfoActivity.class);
                }

            }
            if (url.equalsIgnoreCase("@voice")) {
                launch(context, BookVoicesActivity.class);
            }

        } else if (url.startsWith("mfbook")) {
            PackageManager pm = context.getPackageManager();
            Intent tragetIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));

            // Asks PackageManager whether any activity resolves this ACTION_VIEW intent; with
            // none, startActivity would throw ActivityNotFoundException, so the link goes to the
            // in-app browser instead.
            boolean installed = !pm.queryIntentActivities(tragetIntent, 0)
                    .isEmpty();
            if (installed) {
                context.startActivity(tragetIntent);
            } else {
                H5BrowserActivity.start(context, url);
            }

        } else {
            // Any other non-empty string is handed to H5BrowserActivity.
            H5BrowserActivity.start(context, url);
        }
    }

    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // Recycling can happen here because compression has already written the pixels into the
        // stream; when recycle is true the caller must not use the bitmap afterwards.
        if (recycle) {
            bitmap.recycle();
        }

        byte[] ret = baos.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, so the catch is not expected to run.
            baos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;

    }

    public static String formatDate(long publicTime) {
        String ret = "";
        Date d1 = new Date();
        d1.setTime(publicTime);
        // A new SimpleDateFormat per call avoids sharing an instance that is not thread-safe; the
        // pattern prints year, two-digit month and two-digit day with Chinese unit characters, in
        // the default time zone.
        DateFormat format1 = new SimpleDateFormat("yyyy年MM月dd日");
        ret = format1.format(d1);
        return ret;
    }

    public static String htmlToText(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        // Carriage returns become <br /> first because Html.fromHtml collapses raw whitespace,
        // which would otherwise erase those line breaks.
        String title = html.replace("\r", "<br />");
        Spanned span = Html.fromHtml(title);
        // toString drops the styling spans, leaving only plain text.
        title = span.toString();
        if (!TextUtils.isEmpty(title) && !title.startsWith("　")) {
        }
        return title;
    }
}
