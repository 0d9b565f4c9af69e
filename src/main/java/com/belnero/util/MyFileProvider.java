/*
 * An empty FileProvider subclass that gives the app its own provider class to declare.
 */
package com.belnero.util;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider
{
}
