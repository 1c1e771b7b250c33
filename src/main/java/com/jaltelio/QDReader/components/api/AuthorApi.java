/*
 * Builds author requests and turns server JSON and local shelf entries into BookShelfItem lists
 * for display. fetchAuthor posts an author id and hands the reply to AuthorListCallback. That
 * callback calls parseAuthorDetail and passes the list on to an AuthorListListener. parseBookList
 * and parseSearchResults map server book and search arrays, while searchBooks filters local
 * ShelfBook entries by keyword. The two book parsers share one readProgress rule, which asks the
 * ShelfBookManager singleton whether a book is on the shelf and how far it has been read.
 */
package com.jaltelio.QDReader.components.api;

import android.content.Context;
import android.text.TextUtils;

import com.jaltelio.QDReader.components.StringResourceIds;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.BookShelfItem;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.util.HashUtil;
import com.jaltelio.QDReader.core.network.QDHttp;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AuthorApi
{
  public AuthorApi()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  /**
   * Posts only the authorId, with caching and the session enabled; the result reaches listener
   * later through AuthorListCallback, either as parsed items or as an error string.
   */
  public static void fetchAuthor(Context context, String authorId, AuthorListListener listener)
  {
    QDHttp http = new QDHttp();
    http.setCacheEnabled(true);
    http.setSessionEnabled(true);
    ArrayList params = new ArrayList();
    params.add(new BasicNameValuePair("authorId", authorId));
    http.post(context, Urls.getAuthorInfoUrl(), params, new AuthorListCallback(listener));
  }

  /**
   * Returns an empty list when data is null. Otherwise the list is the author item, then the
   * header item, then one item per entry of Books in array order. For example, an author with
   * three books yields five items typed 3, 6, 2, 2, 2.
   */
  static List<BookShelfItem> parseAuthorDetail(JSONObject data)
  {
    List<BookShelfItem> items = new ArrayList<>();
    if (data != null)
    {
      BookShelfItem authorItem = new BookShelfItem();
      authorItem.type = 3;
      authorItem.authorBook = data.optString("AuthorBook");
      authorItem.authorId = data.optLong("AuthorId");
      authorItem.name = data.optString("AuthorName");
      authorItem.statusLabel = data.optString("AuthorLevel");
      authorItem.subtitle = data.optString("AuthorDesc");
      authorItem.avatarUrl = data.optString("RealImageUrl");
      authorItem.extra = data.optString("");
      authorItem.viewCount = data.optLong("AuthorWordsCount");
      authorItem.likeCount = data.optLong("AuthorFansCount");
      authorItem.writeDayCount = data.optInt("WriteDayCount");
      items.add(authorItem);
      BookShelfItem headerItem = new BookShelfItem();
      headerItem.type = 6;
      JSONArray books = data.optJSONArray("Books");
      // bookCount is left unset when Books is missing or empty, but the header item is still
      // added.
      if ((books != null) && (books.length() > 0))
        headerItem.bookCount = books.length();
      headerItem.description = data.optString("AuthorDynamic");
      items.add(headerItem);
      if ((books != null) && (books.length() > 0))
      {
        for (int i = 0; i < books.length(); i++)
        {
          JSONObject book = books.optJSONObject(i);
          BookShelfItem bookItem = new BookShelfItem();
          bookItem.type = 2;
          bookItem.bookId = book.optInt("BookId");
          bookItem.bookName = book.optString("BookName");
          bookItem.authorId = book.optLong("AuthorId");
          bookItem.authorName = book.optString("Author");
          bookItem.categoryId = book.optInt("CategoryId");
          bookItem.categoryName = book.optString("CategoryName");
          bookItem.description = book.optString("Description");
          bookItem.bookStatus = book.optString("BookStatus");
          bookItem.wordsCount = book.optLong("WordsCount");
          bookItem.readTotal = book.optLong("BssReadTotal");
          bookItem.recomTotal = book.optLong("BssRecomTotal");
          bookItem.lastChapterUpdateTime = book.optLong("LastChapterUpdateTime");
          bookItem.lastUpdateChapterName = book.optString("LastUpdateChapterName");
          bookItem.lastVipChapterUpdateTime = book.optLong("LastVipChapterUpdateTime");
          bookItem.lastVipUpdateChapterName = book.optString("LastVipUpdateChapterName");
          authorItem.extra = book.optString("");
          bookItem.isVip = book.optInt("IsVip");
          // readProgress has three cases. A book on the shelf with readPercent above zero gets the
          // yidu string filled with the formatted percent, so 0.5 gives 50.00%. A book on the
          // shelf with no ShelfBook found or no progress gets the yizaishujia string. A book off
          // the shelf gets an empty string.
          if (ShelfBookManager.getInstance().isOnShelf(bookItem.bookId))
          {
            ShelfBook shelfBook = ShelfBookManager.getInstance().getBookByQdId(bookItem.bookId);
            if ((shelfBook != null) && (shelfBook.readPercent > 0.0F))
              bookItem.readProgress = String.format(ApplicationContext.getInstance().getString(StringResourceIds.yidu), new Object[] { formatPercent(shelfBook.readPercent) });
            else
              bookItem.readProgress = ApplicationContext.getInstance().getString(StringResourceIds.yizaishujia);
          }
          else
          {
            bookItem.readProgress = "";
          }
          items.add(bookItem);
        }
      }
    }
    return items;
  }

  /**
   * Returns an empty list for null books. Null entries and entries with an empty name are skipped.
   * Unless includeAll is set, only books whose bookType equals the empty string are considered, so
   * a null bookType is left out too. Matches keep their input order.
   */
  public static List<BookShelfItem> searchBooks(String keyword, ArrayList<ShelfBook> books, boolean includeAll)
  {
    List<BookShelfItem> items = new ArrayList<>();
    if (books != null)
    {
      for (ShelfBook book : books)
      {
        if ((book != null) && (!TextUtils.isEmpty(book.bookName)) && ((includeAll) || ("".equals(book.bookType))))
        {
          // The first test is a case-sensitive substring match on the raw name; continue keeps a
          // book that passes it from also being tested, and added, a second time.
          if (book.bookName.indexOf(keyword) > -1)
          {
            items.add(new BookShelfItem(book));
            continue;
          }
          // Fall back to matching the lower-cased keyword against the converted book name
          String lowerKeyword = keyword.toLowerCase();
          String searchKey = HashUtil.toSearchKey(book.bookName);
          // A null key from HashUtil.toSearchKey means the book cannot match by this second test.
          if ((searchKey != null) && (lowerKeyword != null) && (searchKey.indexOf(lowerKeyword) > -1))
            items.add(new BookShelfItem(book));
        }
      }
    }
    return items;
  }

  /**
   * Scales a 0 to 1 fraction to a percentage with two decimals, so 0.256 becomes 25.60% and 1.0
   * becomes 100.00%. The decimal separator follows the default locale.
   */
  private static String formatPercent(float percent)
  {
    return new DecimalFormat("0.00").format(100.0F * percent) + "%";
  }

  /**
   * Maps each server book object, in array order, to an item with readState 2 and the search
   * keyword attached; a null or empty array gives an empty list. readProgress follows the same
   * three cases as in parseAuthorDetail.
   */
  public static List<BookShelfItem> parseBookList(String keyword, JSONArray books)
  {
    List<BookShelfItem> items = new ArrayList<>();
    if ((books != null) && (books.length() > 0))
    {
      for (int i = 0; i < books.length(); i++)
      {
        BookShelfItem item = new BookShelfItem();
        JSONObject book = books.optJSONObject(i);
        item.readState = 2;
        item.bookId = book.optInt("BookId");
        item.bookName = book.optString("BookName");
        item.authorId = book.optLong("AuthorId");
        item.authorName = book.optString("Author");
        item.isVip = book.optInt("IsVip");
        item.lastUpdateChapterName = book.optString("LastUpdateChapterName");
        item.lastChapterUpdateTime = book.optLong("LastChapterUpdateTime");
        item.lastVipUpdateChapterName = book.optString("LastVipUpdateChapterName");
        item.lastVipChapterUpdateTime = book.optLong("LastVipChapterUpdateTime");
        item.wordsCount = book.optLong("WordsCount");
        item.categoryName = book.optString("CategoryName");
        item.bookStatus = book.optString("BookStatus");
        item.readTotal = book.optLong("BssReadTotal");
        item.recomTotal = book.optLong("BssRecomTotal");
        item.description = book.optString("Description");
        item.enableBookUnitBuy = book.optInt("EnableBookUnitBuy");
        item.enableBookUnitLease = book.optInt("EnableBookUnitLease");
        item.extra = book.optString("");
        item.keyword = keyword;
        if (ShelfBookManager.getInstance().isOnShelf(item.bookId))
        {
          ShelfBook shelfBook = ShelfBookManager.getInstance().getBookByQdId(item.bookId);
          if ((shelfBook != null) && (shelfBook.readPercent > 0.0F))
            item.readProgress = String.format(ApplicationContext.getInstance().getString(StringResourceIds.yidu), new Object[] { formatPercent(shelfBook.readPercent) });
          else
            item.readProgress = ApplicationContext.getInstance().getString(StringResourceIds.yizaishujia);
        }
        else
        {
          item.readProgress = "";
        }
        items.add(item);
      }
    }
    return items;
  }

  /**
   * results must not be null, because its length is read without a check. Entries whose Type is
   * empty or the literal string null are dropped, so fewer than ten items can come back.
   */
  public static List<BookShelfItem> parseSearchResults(JSONArray results, String keyword, boolean booksOnly)
  {
    List<BookShelfItem> items = new ArrayList<>();
    // At most ten results are taken
    for (int i = 0; (i < results.length()) && (i <= 9); i++)
    {
      JSONObject result = results.optJSONObject(i);
      BookShelfItem item = new BookShelfItem();
      String type = result.optString("Type");
      if ((!TextUtils.isEmpty(type)) && (!"null".equals(type)))
      {
        // A user entry becomes an author item with readState 3 unless booksOnly is set, and a book
        // entry becomes an item with readState 1. Any other Type, or a user entry when booksOnly
        // is set, still adds an item with none of these fields filled.
        if (("user".equals(type)) && (!booksOnly))
        {
          item.readState = 3;
          item.authorBook = result.optString("AuthorBook");
          item.authorId = result.optLong("AuthorId");
          item.authorName = result.optString("AuthorName");
          item.authorLevel = result.optString("AuthorLevel");
          item.authorDesc = result.optString("AuthorDesc");
          item.imageUrl = result.optString("RealImageUrl");
          item.extra = result.optString("");
          item.keyword = keyword;
        }
        else if ("book".equals(type))
        {
          item.readState = 1;
          item.bookId = result.optInt("BookId");
          item.bookName = result.optString("BookName");
          item.authorId = result.optLong("AuthorId");
          item.authorName = result.optString("AuthorName");
          item.wordsCount = result.optLong("WordsCount");
          item.categoryName = result.optString("CategoryName");
          item.bookStatus = result.optString("BookStatus");
          item.actionUrl = result.optString("ActionUrl");
          item.extra = result.optString("");
          item.keyword = keyword;
        }
        items.add(item);
      }
    }
    return items;
  }
}
