/*
 * Subclasses the support FileProvider without changes, giving the app its own provider class.
 */
package com.elrevex.atourlife.helper;

public class FileProvider extends android.support.v4.content.FileProvider {
}
