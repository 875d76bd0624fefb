/*
 * Decodes a batch of reflection lookups from a Buffer2, resolves each requested field or method
 * against loaded classes, and appends the resulting ReflectionCache to ReflectionQueue.queue. Each
 * entry records its kind, plus either the resolved Field or Method with any extra int or argument
 * bytes, or a negative error code. fetchLongResponse separately posts a fixed request to a
 * services URL and reads a long from the reply. The abstract coordinate and CollisionMap methods
 * are left to subclasses.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;

public abstract class ReflectiveBinder {
	protected abstract boolean tryMatch(int x, int y, int z, CollisionMap collisionMap,
			int flags);

	protected abstract boolean tryInsert(int x, int y, int z, CollisionMap collisionMap);

	protected abstract boolean tryRemove(int x, int y, int z, CollisionMap collisionMap);

	protected abstract boolean tryUpdate(int x, int y, int z, CollisionMap collisionMap);

	protected abstract boolean tryLookup(int x, int y, int z, CollisionMap collisionMap);

	protected abstract boolean tryStore(int x, int y, int z, CollisionMap collisionMap);

	protected ReflectiveBinder() {
		
	}

	public int regionX;

	public int baseX;

	public int baseY;

	public int regionY;

	static final String INDEX_FILE = "main_file_cache.idx255";

	/**
	 * Entries are read strictly in sequence, so each entry's fields, including kind 3 argument
	 * bytes, must be consumed before the next kind byte. guard must be 111; otherwise, if any
	 * entry exists, the method returns before queuing anything.
	 */
	public static void readBindings(Buffer2 buffer, int i, byte guard) {
		try {
			ReflectionCache reflectionHost
					= new ReflectionCache();
			reflectionHost.count = buffer.readUByte((byte) 5) * -1899188503;
			reflectionHost.seed = buffer.readInt((byte) 5) * -642267619;
			// Parallel arrays with one slot per entry, indexed by the loop counter; unfilled slots
			// keep 0 or null, so an entry's errors value and kind show which slots hold data.
			reflectionHost.kinds = new int[1586039129
					* reflectionHost.count];
			reflectionHost.errors = new int[1586039129 * reflectionHost.count];
			reflectionHost.fields = new Field[1586039129
					* reflectionHost.count];
			reflectionHost.indexes = new int[1586039129 * reflectionHost.count];
			reflectionHost.methods = new Method[reflectionHost.count * 1586039129];
			reflectionHost.argBlobs = new byte[1586039129 *
					reflectionHost.count][][];
			for (int index = 0; index < (reflectionHost.count
					* 1586039129); index++) {
				if (guard != 111) {
					return;
				}
				try {
					int kind = buffer.readUByte((byte) 5);
					// kinds 0 to 2 resolve a field, kinds 3 and 4 resolve a method
					if (kind != 0 && 1 != kind) {
						if (guard != 111) {
							throw new IllegalStateException();
						}
						if (2 != kind) {
							if (3 != kind) {
								if (guard != 111) {
									throw new IllegalStateException();
								}
								// Any kind above 4 reads nothing past the kind byte and leaves all
								// of this entry's slots at their defaults, including a kind of 0.
								if (kind != 4) {
									continue;
								}
								if (guard != 111) {
									return;
								}
							}
							String className = buffer.readString((byte) 112);
							String methodName = buffer.readString((byte) 62);
							int argCount = buffer.readUByte((byte) 5);
							String[] argTypeNames = new String[argCount];
							for (int j = 0; j < argCount; j++) {
								if (guard != 111) {
									throw new IllegalStateException();
								}
								argTypeNames[j] = buffer.readString((byte) -14);
							}
							String returnTypeName
									= buffer.readString((byte) 105);
							// Kind 4 leaves each argument slot null; only kind 3 reads a
							// length-prefixed blob per argument, so argCount 2 reads an int length
							// and that many bytes, twice.
							byte[][] argData = new byte[argCount][];
							if (3 == kind) {
								if (guard != 111) {
									return;
								}
								for (int j = 0; j < argCount; j++) {
									if (guard != 111) {
										throw new IllegalStateException();
									}
									int length = buffer.readInt((byte) 5);
									argData[j] = new byte[length];
									buffer.readBytes(argData[j], 0, length,
											422595828);
								}
							}
							// The kind is stored before any class is loaded, so an entry that
							// later fails still shows its kind beside the error code.
							reflectionHost.kinds[index] = kind;
							Class[] argTypes = new Class[argCount];
							for (int j = 0; j < argCount; j++) {
								if (guard != 111) {
									throw new IllegalStateException();
								}
								argTypes[j] = ClassLookup.loadClass(argTypeNames[j],
										651431785);
							}
							Class returnType
									= (ClassLookup.loadClass
											(returnTypeName, 671604716));
							Class ownerClass
									= (ClassLookup.loadClass
											(className, 326023583));
							// Classes with no class loader, which in a standard JVM are bootstrap
							// classes such as those in java.lang, are refused with
							// SecurityException and recorded as error -2.
							if (ownerClass.getClassLoader() == null) {
								if (guard != 111) {
									throw new IllegalStateException();
								}
								throw new SecurityException();
							}
							Class declaringClass
									= (ClassLookup.loadClass
											(className, 1229786976));
							Method[] methods
									= declaringClass.getDeclaredMethods();
							// The scan does not stop at a match, so when several declared methods
							// share the name, exact parameter classes and return class, the last
							// one kept wins; no match leaves the slot null with no error code.
							for (int m = 0; m < methods.length;
								 m++) {
								if (guard != 111) {
									throw new IllegalStateException();
								}
								Method method = methods[m];
								if (method.getName().equals(methodName)) {
									Class[] paramTypes
											= method.getParameterTypes();
									if (paramTypes.length == argTypes.length) {
										boolean matches = true;
										if (guard != 111) {
											throw new IllegalStateException();
										}
										for (int p = 0;
											 p < argTypes.length;
											 p++) {
											if (guard != 111) {
												throw new IllegalStateException();
											}
											if (paramTypes[p] !=
													argTypes[p]) {
												if (guard != 111) {
													throw new IllegalStateException();
												}
												matches = false;
												break;
											}
										}
										if (matches) {
											if (returnType == (method
													.getReturnType())) {
												if (guard != 111) {
													throw new IllegalStateException();
												}
												reflectionHost.methods[index]
														= method;
											}
										}
									}
								}
							}
							reflectionHost.argBlobs[index] = argData;
							continue;
						}
						if (guard != 111) {
							throw new IllegalStateException();
						}
					}
					// Kind 2 arrives here after the checks above and, like kind 0, reads no int;
					// only kind 1 stores one in indexes.
					String className = buffer.readString((byte) -15);
					String fieldName = buffer.readString((byte) 27);
					int value = 0;
					if (1 == kind) {
						if (guard != 111) {
							throw new IllegalStateException();
						}
						value = buffer.readInt((byte) 5);
					}
					reflectionHost.kinds[index] = kind;
					reflectionHost.indexes[index] = value;
					Class ownerClass
							= (ClassLookup.loadClass
									(className, 707186061));
					if (ownerClass.getClassLoader() == null) {
						if (guard != 111) {
							throw new IllegalStateException();
						}
						throw new SecurityException();
					}
					Class declaringClass
							= (ClassLookup.loadClass
									(className, 1076319646));
					// A missing field throws NoSuchFieldException, which the generic Exception
					// handler records as -4.
					Field field
							= declaringClass.getDeclaredField(fieldName);
					reflectionHost.fields[index] = field;
				} catch (ClassNotFoundException e) {
					reflectionHost.errors[index] = -1;
				} catch (SecurityException e) {
					reflectionHost.errors[index] = -2;
				} catch (NullPointerException e) {
					reflectionHost.errors[index] = -3;
				} catch (Exception e) {
					reflectionHost.errors[index] = -4;
				} catch (Throwable e) {
					reflectionHost.errors[index] = -5;
				}
			}
			ReflectionQueue.queue.addLast(reflectionHost);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "kq.ac(" + ')');
		}
	}

	/**
	 * Sends one POST to the services endpoint and returns the first eight bytes of the reply as a
	 * long; any exception, such as a failed connection, yields 0.
	 */
	static long fetchLongResponse(int i) {
		try {
			try {
				URL url = new URL((ServerConfig.resolve("services", false, (byte) 38)) +
						"m=accountappeal/login.ws");
				URLConnection urlconnection = url.openConnection();
				urlconnection.setRequestProperty("connection", "close");
				urlconnection.setDoInput(true);
				urlconnection.setDoOutput(true);
				urlconnection.setConnectTimeout(5000);
				OutputStreamWriter outputstreamwriter
						= (new OutputStreamWriter
								(urlconnection.getOutputStream()));
				outputstreamwriter.write("data1=req");
				outputstreamwriter.flush();
				InputStream inputstream = urlconnection.getInputStream();
				Buffer2 buffer
						= new Buffer2(new byte[1000]);
				// Each read appends after the bytes already received, with offset and remaining
				// room both taken from buffer.position, so a reply of 1000 bytes or more fills the
				// buffer and returns 0 instead of a value.
				for (;;) {
					int bytesRead
							= inputstream.read(buffer.data,
							buffer.position
									* -602712499,
							(1000
									- (buffer.position
									* -602712499)));
					if (-1 == bytesRead) {
						// This throw is inside the inner try, so with i at or above the threshold
						// it is caught below and the method returns 0 instead of the long.
						if (i >= -430864134) {
							throw new IllegalStateException();
						}
						buffer.position = 0;
						long l = buffer.readLong((byte) 8);
						return l;
					}
					buffer.position += bytesRead * 944624261;
					if (buffer.position * -602712499 >= 1000) {
						break;
					}
				}
				if (i >= -430864134) {
					throw new IllegalStateException();
				}
				return 0L;
			} catch (Exception exception) {
				return 0L;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "kq.al(" + ')');
		}
	}
}
