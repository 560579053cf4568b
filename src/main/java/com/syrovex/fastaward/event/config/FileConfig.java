/*
 * File settings: file, name and path, enabled by default and uncompressed by default.
 */
package com.syrovex.fastaward.event.config;

import java.io.File;

public class FileConfig {
	public File file;
	public String name;
	public String path;
	public boolean enabled = true;
	public boolean compressed = false;
}
