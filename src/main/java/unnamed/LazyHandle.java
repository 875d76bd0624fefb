/*
 * Wraps a LookupResult that is either held from construction or built on first use, keeping it in
 * an ArrayHelper state guarded by state.lock. The blocking accessors wait for the lock: resolve,
 * resolveNow, resolveBlocking, resolveDefault and the static lockedResolve and resolveOrDefault.
 * tryResolve, tryResolveNow and tryResolveAsync return null instead when another thread holds it.
 * Each then calls resolveValue, which builds from state.owner only while state.listener is null,
 * caches the result and drops owner. A null state makes every locking or tryLock accessor return
 * null. loadDefinition, unpackEntry and isNone are separate helpers.
 */
package unnamed;

public class LazyHandle extends ActorBase {

	public static final int TYPE = 29;
	public static final int CAPACITY = 1008;
	static final int OFFSET = 23;
	static final int STEP = 2;

	/**
	 * Null means nothing to resolve; isUnresolved and isNull report exactly this.
	 */
	ArrayHelper state;

	public LazyHandle() {
		this.state = null;
	}

	/**
	 * A null source returns before any state is created, leaving the handle empty.
	 */
	LazyHandle(FloatUtil source) {
		if (null == source) {
			return;
		}
		this.state = new ArrayHelper(source, null);
	}

	/**
	 * The value already exists here, so resolveValue returns it without ever calling build. As
	 * with a null source, a null value leaves state null: the sound is not there yet.
	 */
	public LazyHandle(LookupResult result) {
		if (null == result) {
			return;
		}
		this.state = new ArrayHelper(null, result);
	}

	public static LookupResult lockedResolve(LazyHandle handle) {
		if (null != handle.state) {
			LookupResult lookupresult;
			handle.state.lock.lock();
			try {
				lookupresult = resolveValue(handle, (byte) -57);
			} finally {
				handle.state.lock.unlock();
			}

			return lookupresult;
		}
		return null;
	}

	public static LookupResult resolveOrDefault(LazyHandle handle) {
		if (handle == null) {
			return handle.resolveDefault();
		} else {
			if (null != handle.state) {
				LookupResult lookupresult;

				handle.state.lock.lock();
				try {
					lookupresult =  resolveValue(handle, (byte) 21);
				} finally {
					handle.state.lock.unlock();
				}

				return lookupresult;
			}
			return null;
		}
	}

	/**
	 * Takes no lock and dereferences state directly, so state must be non-null and callers must
	 * hold state.lock when other threads share the handle.
	 */
	public static LookupResult resolveUnlocked(LazyHandle handle) {
		if (handle.state.listener == null) {
			handle.state.listener = handle.state.owner.build(null);
			handle.state.owner = null;
		}
		return handle.state.listener;
	}

	// Returns the cached definition, decoding it from group 14 of the archive on a miss.
	public static VarbitDefinition loadDefinition(int id, int check) {
		// check must be below -1851249883; otherwise a cache hit or a found file throws
		// IllegalStateException.
		try {
			VarbitDefinition definition = (VarbitDefinition) VarbitDefinition.cache.get(id);
			if (null != definition) {
				if (check >= -1851249883) {
					throw new IllegalStateException();
				}
				return definition;
			}
			byte[] data = VarbitDefinition.archive.takeFile(14, id, -7069450);
			VarbitDefinition created = new VarbitDefinition();
			// A missing file still yields a default-constructed definition, and it is cached too,
			// so later lookups for that id skip the archive.
			if (data != null) {
				if (check >= -1851249883) {
					throw new IllegalStateException();
				}
				created.decode(new Buffer2(data), 1791016684);
			}
			VarbitDefinition.cache.put(created, id);
			return created;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ej.ab(" + ')');
		}
	}

	/**
	 * i must be below 1201531654 whenever state is set, or the call throws before trying the lock.
	 */
	public LookupResult tryResolve(int i) {
		try {
			if (this.state != null) {
				if (i >= 1201531654) {
					throw new IllegalStateException();
				}
				// tryLock does not wait; a lock held elsewhere makes this return null rather than
				// the value.
				if (this.state.lock.tryLock()) {
					if (i >= 1201531654) {
						throw new IllegalStateException();
					}
					LookupResult lookupresult;
					try {
						lookupresult = resolveValue(this, (byte) -17);
					} finally {
						this.state.lock.unlock();
					}

					return lookupresult;
				}
			}
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ej.ab(" + ')');
		}
	}

	/**
	 * With state set, only -1250854929 is accepted for i; any other value throws before locking.
	 */
	public LookupResult resolveBlocking(int i) {
		try {
			if (null != this.state) {
				if (i != -1250854929) {
					throw new IllegalStateException();
				}

				this.state.lock.lock();
				LookupResult lookupresult;
				try {
					lookupresult = resolveValue(this, (byte) 101);
				} finally {
					// Unlocking in finally releases the lock even when build throws; owner is then
					// still set, so the next caller can retry the build.
					this.state.lock.unlock();
				}

				return lookupresult;
			}
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ej.ac(" + ')');
		}
	}

	/**
	 * When loadGroup reports the group not ready, nothing is updated, and check must then be
	 * 1497652567 or the call throws. Otherwise updateEntities covers the whole entries[index]
	 * array, from 0 to its last index.
	 */
	static final void unpackEntry(int index, int check) {
		try {
			if (!ComponentRegistry2.resourceCache.loadGroup(index, 1068039244)) {
				if (check != 1497652567) {
					throw new IllegalStateException();
				}

			} else {
				SceneUpdater.updateEntities(ComponentRegistry2.resourceCache.entries[index], 0, ComponentRegistry2.resourceCache.entries[index].length - 1, -1, -1, (byte) -71);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ej.nb(" + ')');
		}
	}

	public boolean isUnresolved() {
		return this.state == null;
	}

	public LookupResult tryResolveNow() {
		if (this.state != null && this.state.lock.tryLock()) {
			LookupResult lookupresult;
			try {
				lookupresult = resolveValue(this, (byte) -64);
			} finally {
				this.state.lock.unlock();
			}

			return lookupresult;
		}
		return null;
	}

	// Creates the value from its source on first use and then drops the source.
	public static LookupResult resolveValue(LazyHandle handle, byte mode) {
		if (handle == null) {
			handle.resolveCached(mode);
		}
		try {
			// owner is cleared only after build returns, so a failed build leaves it for the next
			// attempt; once listener holds a non-null value, build is not called again.
			if (handle.state.listener == null) {
				handle.state.listener = handle.state.owner.build(null);
				handle.state.owner = null;
			}
			return handle.state.listener;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ej.av(" + ')');
		}
	}


	/**
	 * True only when the scaled id equals -1.
	 */
	public static boolean isNone(ListHolder list) {
		return -1 == 1126224823 * list.id;
	}


	public LookupResult tryResolveAsync() {
		if (this.state != null && this.state.lock.tryLock()) {
			LookupResult lookupresult;
			try {
				lookupresult = resolveValue(this, (byte) 37);
			} finally {
				this.state.lock.unlock();
			}

			return lookupresult;
		}
		return null;
	}


	public LookupResult resolve() {
		if (null != this.state) {
			LookupResult lookupresult;
			this.state.lock.lock();
			try {
				lookupresult = resolveValue(this, (byte) 92);
			} finally {
				this.state.lock.unlock();
			}

			return lookupresult;
		}
		return null;
	}


	public LookupResult resolveNow() {
		if (null != this.state) {
			LookupResult lookupresult;
			this.state.lock.lock();
			try {
				lookupresult = resolveValue(this, (byte) -36);
			} finally {
				this.state.lock.unlock();
			}

			return lookupresult;
		}
		return null;
	}


	/**
	 * Same answer as isUnresolved, but a null state with any i other than 399884039 throws.
	 */
	public boolean isNull(int i) {
		boolean b;
		try {
			if (this.state == null) {
				if (i != 399884039) {
					throw new IllegalStateException();
				}
				b = true;
			} else {
				b = false;
			}
			return b;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ej.al(" + ')');
		}
	}

	/**
	 * Same build-and-cache step as resolveValue, without locking or exception wrapping.
	 */
	LookupResult resolveDirect() {
		if (this.state.listener == null) {
			this.state.listener = this.state.owner.build(null);
			this.state.owner = null;
		}
		return this.state.listener;
	}

	/**
	 * Lock-free like resolveDirect; the mode argument is not read, and runtime errors are wrapped
	 * with the same tag as resolveValue.
	 */
	LookupResult resolveCached(byte mode) {
		try {
			if (this.state.listener == null) {
				this.state.listener = this.state.owner.build(null);
				this.state.owner = null;
			}

			return this.state.listener;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ej.av(" + ')');
		}
	}


	public LookupResult resolveDefault() {
		if (null != this.state) {
			LookupResult lookupresult;
			this.state.lock.lock();
			try {
				lookupresult = resolveValue(this, (byte) -36);
			} finally {
				this.state.lock.unlock();
			}

			return lookupresult;
		}
		return null;
	}
}
