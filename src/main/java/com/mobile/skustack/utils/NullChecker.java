package com.mobile.skustack.utils;

public class NullChecker {

  /**
   * 
   * @param objects
   * @return true if all objects are null
   */
  public static boolean allNull(Object... objects){
    // An empty argument list returns true, since 0 == 0.
    int amount = objects.length, total = 0;
    for (int i = 0; i < objects.length; i++){
      //increase count if an object is null
      if (objects[i] == null) total++;
    }
    return total == amount;
  }


  /**
   *
   * @param objects
   * @return true if any of the objects are null
   */
  public static boolean areAnyNull(Object... objects){
    // An empty argument list returns false.
    for (int i = 0; i < objects.length; i++){
      //stop at the first null object
      if (objects[i] == null) return true;
    }
    return false;
  }


  /**
   *
   * @param objects
   * @return true if all objects are not null
   */
  public static boolean areAllNotNull(Object... objects){
    // An empty argument list returns true.
    int total = 0;
    for (int i = 0; i < objects.length; i++){
      //increase count if an object is null
      if (objects[i] == null) total++;
    }
    return total == 0;
  }


  /**
   * 
   * @param obj
   * @return true if the object is null
   */
  public static boolean isNull(Object obj){
    return obj == null;
  }

}
