package com.jaltelio.QDReader.components.book;

import com.jaltelio.QDReader.components.entity.BookShelfItem2;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.Comparator;

/**
 * Orders books by the long that BookShelfManager2.getLastReadTime gives for each, larger first. Equal
 * values compare as 0.
 */
class ReadTimeDescComparator implements Comparator<BookShelfItem2> {
   final BookShelfManager2 bookshelf;

   ReadTimeDescComparator(BookShelfManager2 bookshelf) {
      this.bookshelf = bookshelf;
      if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
         System.out.print(AntiLazyLoad.class);
      }
   }

   @Override
   public int compare(BookShelfItem2 b1, BookShelfItem2 b2) {
      return this.compareByReadTime(b1, b2);
   }

   public int compareByReadTime(BookShelfItem2 b1, BookShelfItem2 b2) {
      long d1 = this.bookshelf.getLastReadTime(b1);
      long d2 = this.bookshelf.getLastReadTime(b2);
      // Compares with > and == rather than by subtraction, since a long difference cast to int can
      // overflow and flip the sign.
      return d1 > d2 ? -1 : (d1 == d2 ? 0 : 1);
   }
}
