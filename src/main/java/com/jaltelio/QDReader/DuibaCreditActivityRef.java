/*
 * Holds a final reference to a DuibaCreditActivity given at construction, and adds no behavior
 * beyond that.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DuibaCreditActivityRef
{
	final DuibaCreditActivity activity;

	DuibaCreditActivityRef(DuibaCreditActivity activity) {
		super();
		this.activity = activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}
}
