// Stand-in for MultiThreadDownload (com.aspsine.multithreaddownload, customised, never published): its list helper under the minified name
// com.aspsine.multithreaddownload.c.c_2: depCopy copies a list of serializable items deeply.
package com.aspsine.multithreaddownload.c;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class c_2 {

    @SuppressWarnings("unchecked")
    public static <T> List<T> depCopy(List<T> src) {
        if (src == null) return null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(src instanceof Serializable ? src : new ArrayList<>(src));
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            return (List<T>) in.readObject();
        } catch (Exception e) {
            throw new IllegalStateException("depCopy needs serializable items", e);
        }
    }
}
