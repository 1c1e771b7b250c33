/*
 * Class with no fields or behavior, only a package-private no-argument constructor.
 */
package com.jaltelio.QDReader.view;

class EmptyHolder
{
	EmptyHolder()
	{
	}
}
