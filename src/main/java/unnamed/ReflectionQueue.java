package unnamed;

/**
 * The reflection checks waiting for their reply.
 */
public class ReflectionQueue {
    static final LinkedQueue queue = new LinkedQueue();

    /**
     * Answers every queued check with one client packet (ComponentType.TYPE_5, short-sized) on
     * the connection: the check's id (an int), then per entry a status byte, 0 when it ran, else
     * the error met resolving or running it (-1 class not found, -2 security, -3 null, -4 any
     * other exception, -5 any other throwable). After a 0, kinds 0, 2 and 4 give an int (the
     * field's value, the field's or the method's modifiers), kind 3 the method's result (a byte 0
     * for null, 1 and a long for a number, 2 and a string for a string, 3 for anything else) and
     * kind 1 nothing. Kind 3's arguments are the serialized objects the check carries, read only as
     * classes of java.lang (a boxed primitive or a string); any other class fails with -4.
     */
    static void sendReplies(PacketStream connection) {
        for (ReflectionCache check = (ReflectionCache) queue.first(); check != null; check = (ReflectionCache) queue.first()) {
            check.unlink();
            OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_5, connection.streamHandle, 0);
            packet.buffer.writeShort(0, 0);
            int start = packet.buffer.position * -602712499;
            packet.buffer.writeInt(check.seed * -1311560651, (byte) 0);
            for (int i = 0; i < check.count * 1586039129; ++i) {
                writeAnswer(packet.buffer, check, i);
            }
            packet.buffer.writeShortBackward(packet.buffer.position * -602712499 - start);
            connection.queuePacket(packet, (byte) 0);
        }
    }

    static void writeAnswer(Buffer2 out, ReflectionCache check, int i) {
        int error = check.errors[i];
        Object result = null;
        if (error == 0) {
            try {
                int kind = check.kinds[i];
                if (kind == 0) {
                    result = check.fields[i].getInt(null);
                } else if (kind == 1) {
                    check.fields[i].setInt(null, check.indexes[i]);
                } else if (kind == 2) {
                    result = check.fields[i].getModifiers();
                } else if (kind == 4) {
                    result = check.methods[i].getModifiers();
                } else {
                    byte[][] blobs = check.argBlobs[i];
                    Object[] args = new Object[blobs.length];
                    for (int j = 0; j < blobs.length; ++j) {
                        java.io.ObjectInputStream in = new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(blobs[j]));
                        in.setObjectInputFilter(java.io.ObjectInputFilter.Config.createFilter("java.lang.*;!*"));
                        args[j] = in.readObject();
                    }
                    result = check.methods[i].invoke(null, args);
                }
            } catch (ClassNotFoundException e) {
                error = -1;
            } catch (SecurityException e) {
                error = -2;
            } catch (NullPointerException e) {
                error = -3;
            } catch (Exception e) {
                error = -4;
            } catch (Throwable e) {
                error = -5;
            }
        }
        out.writeByte(error, 0);
        if (error != 0 || check.kinds[i] == 1) {
            return;
        }
        if (check.kinds[i] != 3) {
            out.writeInt((Integer) result, (byte) 0);
        } else if (result == null) {
            out.writeByte(0, 0);
        } else if (result instanceof Number) {
            out.writeByte(1, 0);
            out.writeLong(((Number) result).longValue());
        } else if (result instanceof String) {
            out.writeByte(2, 0);
            out.writeCString((String) result, (byte) 0);
        } else {
            out.writeByte(3, 0);
        }
    }
}
