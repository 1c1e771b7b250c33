/*
 * compare and compareByReadTime return the same value. Each comparison asks the ShelfBookManager
 * given at construction for both books' read times, so no values are cached between calls.
 */
package com.jaltelio.QDReader.components.book;

import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.Comparator;

/**
 * Orders books by the long that ShelfBookManager.getLastReadTime gives for each, larger first. Equal
 * values compare as 0.
 */
class ReadTimeDescComparator implements Comparator<ShelfBook> {
   final ShelfBookManager bookshelf;

   ReadTimeDescComparator(ShelfBookManager bookshelf) {
      this.bookshelf = bookshelf;
      if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
         System.out.print(AntiLazyLoad.class);
      }
   }

   @Override
   public int compare(ShelfBook b1, ShelfBook b2) {
      return this.compareByReadTime(b1, b2);
   }

   public int compareByReadTime(ShelfBook b1, ShelfBook b2) {
      long time1 = this.bookshelf.getLastReadTime(b1);
      long time2 = this.bookshelf.getLastReadTime(b2);
      // Example: times 500 and 300 give -1, so the first book sorts ahead. Comparing with > and ==
      // avoids the overflow that subtracting two longs and casting to int could cause.
      return time1 > time2 ? -1 : (time1 == time2 ? 0 : 1);
   }
}
