/*
 * Base for selectable junk entries: it adds a checked flag to BaseItemBean and a deep copy made
 * through Java serialization. deepCopy writes the whole object graph to a byte array and reads it
 * back. Because of this, every field reachable from a subclass has to be Serializable for the copy
 * to succeed.
 */
package com.app.junk.bean.junkclean;

import com.b.common.bean.BaseItemBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public abstract class JunkItem extends BaseItemBean implements Serializable {
    private boolean checked;

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public JunkItem deepCopy() {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = null;
        ByteArrayInputStream byteIn = null;
        ObjectInputStream in = null;
        try {
            //序列化
            out = new ObjectOutputStream(byteOut);
            out.writeObject(this);
            //反序列化
            byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            in = new ObjectInputStream(byteIn);
            return (JunkItem) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                byteOut.close();
                if (out != null) {
                    out.close();
                }
                if (byteIn != null) {
                    byteIn.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // On any failure, such as a field that cannot be serialized, the same instance is returned
        // rather than a copy. Callers cannot tell the two outcomes apart.
        return this;
    }
}
