/*
 * Marks an object as Serializable and requires methods that read its state from an
 * ObjectInputStream and write it to an ObjectOutputStream.
 */
package com.mobile.skustack.interfaces;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public interface ISerializableObject extends Serializable {
    void readObject(ObjectInputStream inputStream) throws ClassNotFoundException, IOException;
    void writeObject(ObjectOutputStream outputStream) throws IOException;
}
