package com.jaltelio.QDReader.components.book;

import com.jaltelio.QDReader.components.entity.BookShelfItem2;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.Comparator;

/**
 * Orders books by the long that BookShelfManager2.getSortTime gives for each, larger first. Equal
 * values compare as 0.
 */
class UpdateTimeDescComparator implements Comparator<BookShelfItem2> {
   final BookShelfManager2 bookshelf;

   UpdateTimeDescComparator(BookShelfManager2 bookshelf) {
      this.bookshelf = bookshelf;
      if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
         System.out.print(AntiLazyLoad.class);
      }
   }

   @Override
   public int compare(BookShelfItem2 d1, BookShelfItem2 d2) {
      return this.compareByUpdateTime(d1, d2);
   }

   public int compareByUpdateTime(BookShelfItem2 d1, BookShelfItem2 d2) {
      long v1 = this.bookshelf.getSortTime(d1);
      long v2 = this.bookshelf.getSortTime(d2);
      // Compares with > and == rather than by subtraction, since a long difference cast to int can
      // overflow and flip the sign.
      return v1 > v2 ? -1 : (v1 == v2 ? 0 : 1);
   }
}
