/*
 * Joins strings, longs or integers into one text with a delimiter placed only between elements.
 * Each List variant converts the list to an array and delegates to the matching array method, and
 * a null or empty list or array gives an empty string.
 */
package com.mobile.skustack.utils.builders;

import java.util.List;

public class StringDelimBuilder{



	public static String build(List<String> list, String delim){

		if(list == null || list.size() == 0){
			return "";
		}

		String[] array = list.toArray(new String[list.size()]);

		return build(array, delim);

	}


	/**Constructs a String from the elements of @param array, separated by @param delim.*/
	public static String build(String[] array, String delim){

		if(array == null || array.length == 0){ return ""; }
		StringBuilder sb = new StringBuilder();

		if(array.length > 0){

			for(int i = 0; i < array.length; i++){

				String value = array[i];
				// The delimiter goes before every element except the first, so ["a","b","c"] with
				// "," yields "a,b,c" with no trailing comma.
				if(i > 0){
					sb.append(delim);
				}
				// A null element is appended as the text "null".
				sb.append(value);
			}
		}

		return sb.toString();
	}

	public static String buildFromLongList(List<Long> list, String delim){

		if(list == null || list.size() == 0){
			return "";
		}

		Long[] array = list.toArray(new Long[list.size()]);

		return buildFromLongArray(array, delim);

	}


	public static String buildFromLongArray(Long[] array, String delim){

		if(array == null || array.length == 0){ return ""; }
		StringBuilder sb = new StringBuilder();

		if(array.length > 0){

			for(int i = 0; i < array.length; i++){

				// A null element throws NullPointerException on unboxing, unlike the String
				// version, which writes "null".
				long value = array[i];
				if(i > 0){
					sb.append(delim);
				}
				sb.append(value);
			}
		}

		return sb.toString();
	}






	public static String buildFromIntList(List<Integer> list, String delim){

		if(list == null || list.size() == 0){
			return "";
		}

		Integer[] array = list.toArray(new Integer[list.size()]);

		return buildFromIntArray(array, delim);

	}


	public static String buildFromIntArray(Integer[] array, String delim){

		if(array == null || array.length == 0){ return ""; }
		StringBuilder sb = new StringBuilder();

		if(array.length > 0){

			for(int i = 0; i < array.length; i++){

				// Same join as for longs: [1,2] with "; " gives "1; 2".
				int value = array[i];
				if(i > 0){
					sb.append(delim);
				}
				sb.append(value);
			}
		}

		return sb.toString();
	}









}
