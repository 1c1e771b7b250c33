/*
 * Orders bookshelf sections, each holding a single book or a group. A section is represented by
 * its single book or the first book of its group, and that book's isTop and its sort time from
 * ShelfBookManager decide the order. Times are fetched on each comparison.
 */
package com.jaltelio.QDReader.components.book;

import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.BookShelfSection;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.Comparator;
import java.util.List;

/**
 * Orders sections so those with isTop == 1 come first, then by the sort time, larger first.
 */
class ShelfItemUpdateTimeComparator implements Comparator<BookShelfSection> {
   final ShelfBookManager bookshelf;

   ShelfItemUpdateTimeComparator(ShelfBookManager bookshelf) {
      this.bookshelf = bookshelf;
      if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
         System.out.print(AntiLazyLoad.class);
      }
   }

   @Override
   public int compare(BookShelfSection sec1, BookShelfSection sec2) {
      return this.compareShelfItemsByUpdateTime(sec1, sec2);
   }

   public int compareShelfItemsByUpdateTime(BookShelfSection sec1, BookShelfSection sec2) {
      // These defaults stay for a null or empty group: top 0 and time 0. Such a section goes after
      // every section with isTop 1, and after those with a positive sort time.
      long time1 = 0L;
      long time2 = 0L;
      int top1 = 0;
      int top2 = 0;
      List books;
      if (sec1.hasBook()) {
         top1 = sec1.getBook().isTop;
         time1 = this.bookshelf.getSortTime(sec1.getBook());
      } else {
         books = sec1.getBooks();
         if (books != null && books.size() > 0) {
            top1 = ((ShelfBook)books.get(0)).isTop;
            time1 = this.bookshelf.getSortTime((ShelfBook)books.get(0));
         }
      }

      if (sec2.hasBook()) {
         top2 = sec2.getBook().isTop;
         time2 = this.bookshelf.getSortTime(sec2.getBook());
      } else {
         books = sec2.getBooks();
         if (books != null && books.size() > 0) {
            top2 = ((ShelfBook)books.get(0)).isTop;
            time2 = this.bookshelf.getSortTime((ShelfBook)books.get(0));
         }
      }

      // Example: isTop 1 with sort time 50 beats isTop 0 with sort time 800 (-1). Among two
      // sections both with isTop 1, sort times 800 and 50 put 800 first, and equal times give 0.
      // Any isTop other than 1 counts as 0.
      return top1 == 1 && top2 != 1 ? -1 : (top1 != 1 && top2 == 1 ? 1 : (time1 > time2 ? -1 : (time1 == time2 ? 0 : 1)));
   }
}
