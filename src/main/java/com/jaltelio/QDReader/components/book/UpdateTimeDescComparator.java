/*
 * compare and compareByUpdateTime return the same value. Each comparison asks the ShelfBookManager
 * given at construction for both books' sort times, so nothing is cached between calls.
 */
package com.jaltelio.QDReader.components.book;

import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.Comparator;

/**
 * Orders books by the long that ShelfBookManager.getSortTime gives for each, larger first. Equal
 * values compare as 0.
 */
class UpdateTimeDescComparator implements Comparator<ShelfBook> {
   final ShelfBookManager bookshelf;

   UpdateTimeDescComparator(ShelfBookManager bookshelf) {
      this.bookshelf = bookshelf;
      if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
         System.out.print(AntiLazyLoad.class);
      }
   }

   @Override
   public int compare(ShelfBook b1, ShelfBook b2) {
      return this.compareByUpdateTime(b1, b2);
   }

   public int compareByUpdateTime(ShelfBook b1, ShelfBook b2) {
      long time1 = this.bookshelf.getSortTime(b1);
      long time2 = this.bookshelf.getSortTime(b2);
      // Example: sort times 300 and 700 give 1, so the second book sorts ahead. Using > and ==
      // instead of subtraction keeps large longs from overflowing the int result.
      return time1 > time2 ? -1 : (time1 == time2 ? 0 : 1);
   }
}
