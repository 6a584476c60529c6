package com.calrevex.model;

import java.io.Serializable;

public class FilePath implements Serializable{

	public String filePath = "";
	
	/**
	 * The "" default is replaced at once, so a null path stays null.
	 */
	public FilePath(String path){
		filePath = path;
	}
}
