/*
 * Inherits every FileProvider behaviour unchanged and declares no members of its own.
 */
package com.evdanex.smartacapp.helpers;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
