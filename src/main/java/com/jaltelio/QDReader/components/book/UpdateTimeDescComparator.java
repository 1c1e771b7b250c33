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
   public int compare(ShelfBook d1, ShelfBook d2) {
      return this.compareByUpdateTime(d1, d2);
   }

   public int compareByUpdateTime(ShelfBook d1, ShelfBook d2) {
      long v1 = this.bookshelf.getSortTime(d1);
      long v2 = this.bookshelf.getSortTime(d2);
      // Compares with > and == rather than by subtraction, since a long difference cast to int can
      // overflow and flip the sign.
      return v1 > v2 ? -1 : (v1 == v2 ? 0 : 1);
   }
}
