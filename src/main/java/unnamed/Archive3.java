/*
 * Stores variable-length records as chains of 520-byte sectors in a data file, with an index file
 * holding one 6-byte entry per record: a 3-byte big-endian size and a 3-byte first-sector number.
 * Each sector begins with a header naming the record, the sector's position in the chain, the next
 * sector (0 ends the chain) and a store byte, and the payload follows the header. Readers look up
 * the index entry, then walk the chain, checking every header before copying its payload. Writers
 * first try to reuse the record's existing chain in place and, if that fails, append a new chain
 * at the end of the data file; the index entry is written only after all sectors. Every public
 * operation holds the lock on the data file object.
 */
package unnamed;

import java.io.IOException;

/**
 * One store over a data file and an index file; every method uses the static sectorBuffer as
 * scratch space while holding the dataFile lock.
 */
public final class Archive3 {

	/**
	 * Kept multiplied by a constructor factor; each use multiplies it by 841236207, writes the low
	 * 8 bits of that product into sector headers and compares the product with the unsigned header
	 * byte.
	 */
	int storeId;
	/**
	 * Sector n starts at byte 520 * n. These methods never write sector 0, because a next-sector
	 * value of 0 marks the end of a chain. The object is also the lock for every read and write.
	 */
	final RandomAccessStore dataFile;
	/**
	 * Largest record size accepted. Like storeId it is stored multiplied, every check uses
	 * maxLength * 927315703 as the limit, and the constructor replaces this initial value.
	 */
	int maxLength = 565407576;
	/**
	 * Holds either a 6-byte index entry or a sector header plus payload; the largest sector form,
	 * 8 + 512 or 10 + 510 bytes, is exactly 520.
	 */
	static byte[] sectorBuffer = new byte[520];
	/**
	 * Entry n occupies bytes 6n to 6n+5 of this file.
	 */
	final CachedFile indexFile;

	/**
	 * Writes length bytes of data as the given record and returns false only if both the in-place
	 * and the append attempt fail. A negative length or one above the limit throws
	 * IllegalArgumentException with the message "storeId,record,length".
	 */
	public static boolean writeArchive(Archive3 archive, int record, byte[] data, int length) {
		synchronized (archive.dataFile) {
			if (length < 0 || length > archive.maxLength * 927315703) {
				throw new IllegalArgumentException("" + (841236207 * archive.storeId) + ',' + record + ',' + length);
			}
			// The in-place attempt returns false when the record has no index entry, its entry
			// points outside the data file, or a header on the old chain does not match. Sectors
			// it rewrote before such a mismatch stay rewritten; the append writes a full new chain
			// and then repoints the index.
			boolean ok = archive.writeRecord(record, data, length, true, (byte) 2);
			if (!ok) {
				ok = archive.writeRecord(record, data, length, false, (byte) 2);
			}
			return ok;
		}
	}

	/**
	 * Same length check and in-place-then-append sequence as writeArchive, called on the instance.
	 */
	public boolean write(int record, byte[] data, int length) {
		synchronized (dataFile) {
			if (length < 0 || length > maxLength * 927315703) {
				throw new IllegalArgumentException("" + (841236207 * storeId) + ',' + record + ',' + length);
			}
			boolean ok = writeRecord(record, data, length, true, (byte) 2);
			if (!ok) {
				ok = writeRecord(record, data, length, false, (byte) 2);
			}
			return ok;
		}
	}

	/**
	 * Returns the record's bytes by following its sector chain. It returns null when the entry is
	 * corrupt, a read throws IOException, or the first sector is 0. When missingRet is at or below
	 * 34603009, several checks throw IllegalStateException instead, and the walk cannot get past
	 * the first-sector check. Runtime exceptions go through ErrorWrapper.wrap with a tag, and the
	 * result is thrown.
	 */
	public byte[] readRecord(int record, int missingRet) {
		try {
			synchronized (dataFile) {
				try {
					// Entry n spans bytes 6n to 6n+5, so the index must hold at least 6n+6 bytes;
					// record 3 needs 24.
					if (indexFile.getLimit((byte) 1) < record * 6 + 6) {
						if (missingRet > 34603009)
							return null;
						else
							throw new IllegalStateException();
					}

					// index entry: 3-byte size followed by the 3-byte first sector
					CachedFile.seekStatic(indexFile, 6 * record);
					this.indexFile.readRange(sectorBuffer, 0, 6, (byte) -33);

					// Bytes 0-2 form the big-endian size and bytes 3-5 the first sector; a size of
					// 1200 is stored as 0x00, 0x04, 0xB0.
					int size = (sectorBuffer[2] & 0xff) + (((sectorBuffer[0] & 0xff) << 16) + ((sectorBuffer[1] & 0xff) << 8));
					int sector = (sectorBuffer[5] & 0xff) + ((((sectorBuffer[3] & 0xff) << 16) + ((sectorBuffer[4] & 0xff) << 8)));
					if (size < 0)
						return null;
					if (size > 927315703 * maxLength) {
						if (missingRet > 34603009)
							return null;
						else
							throw new IllegalStateException();
					}

					// A first sector of 0 means the record has no chain, which gives null in the
					// else branch.
					if (sector > 0) {
						if (missingRet <= 34603009)
							throw new IllegalStateException();
						// A sector number past the file's length in whole 520-byte sectors cannot
						// hold the record.
						if (sector > RandomAccessStore.lengthStatic(dataFile, 1785493324) / 520L)
							return null;

						byte[] data = new byte[size];

						int bytesRead = 0;

						// Each pass consumes one sector and currentSegment counts them, so the
						// k-th sector's header must carry segment k.
						for (int currentSegment = 0; bytesRead < size; ++currentSegment) {
							// Reaching the end-of-chain value while bytes remain means the chain
							// is shorter than the size in the index.
							if (sector == 0) {
								if (missingRet > 34603009)
									return null;
								else
									throw new IllegalStateException();
							}
							this.dataFile.seekChecked(520L * sector);
							// r is what remains, cut to one sector's payload; a 1200-byte small
							// record reads 512, 512, then 176 bytes.
							int r = size - bytesRead;
							int blockOffset;
							int blockRecord;
							int blockSegment;
							int nextSector;
							int blockStoreId;
							// records above 65535 use a 10-byte sector header, the rest an 8-byte one
							if (record > 65535) {

								if (r > 510) {
									if (missingRet <= 34603009)
										throw new IllegalStateException();
									r = 510;
								}

								blockOffset = 10;
								// Header and payload are read in one call; 10 + 510 fills the
								// buffer's 520 bytes.
								dataFile.readFullyChecked(sectorBuffer, 0, blockOffset + r, (byte) 108);

								// The 10-byte header is big-endian: bytes 0-3 record, 4-5 segment,
								// 6-8 next sector, 9 store byte.
								blockRecord = (sectorBuffer[3] & 0xff) + (((sectorBuffer[1] & 0xff) << 16) + ((sectorBuffer[0] & 0xff) << 24) + ((sectorBuffer[2] & 0xff) << 8));
								blockSegment = ((sectorBuffer[4] & 0xff) << 8) + (sectorBuffer[5] & 0xff);
								nextSector = (sectorBuffer[8] & 0xff) + (((sectorBuffer[6] & 0xff) << 16) + ((sectorBuffer[7] & 0xff) << 8));
								blockStoreId = sectorBuffer[9] & 0xff;
							} else {

								if (r > 512) {
									if (missingRet <= 34603009)
										throw new IllegalStateException();
									r = 512;
								}

								blockOffset = 8;
								// Here too header and payload fill at most 8 + 512 = 520 bytes.
								dataFile.readFullyChecked(sectorBuffer, 0, r + blockOffset, (byte) 82);

								// The 8-byte header has bytes 0-1 record, 2-3 segment, 4-6 next
								// sector and 7 store byte; only 16 bits of record fit, which is
								// why larger records use the wider header.
								blockRecord = (sectorBuffer[1] & 0xff) + ((sectorBuffer[0] & 0xff) << 8);
								blockSegment = (sectorBuffer[3] & 0xff) + ((sectorBuffer[2] & 0xff) << 8);
								nextSector = (sectorBuffer[6] & 0xff) + (((sectorBuffer[4] & 0xff) << 16) + ((sectorBuffer[5] & 0xff) << 8));
								blockStoreId = sectorBuffer[7] & 0xff;
							}

							// A header that names another record, segment or store means the chain
							// is broken, so the read gives null rather than mixed data.
							if (blockRecord != record) {
								return null;
							}
							if (missingRet <= 34603009) {
								throw new IllegalStateException();
							}
							if (currentSegment != blockSegment) {
								return null;
							}

							if (storeId * 841236207 != blockStoreId) {
								if (missingRet <= 34603009)
									throw new IllegalStateException();
								return null;
							}

							if (nextSector < 0) {
								return null;
							}
							if (missingRet <= 34603009) {
								throw new IllegalStateException();
							}

							// The next sector is checked before it is followed; 0 passes, and it
							// ends the loop only if the size is already filled, otherwise the
							// top-of-loop check stops it.
							if (nextSector > RandomAccessStore.lengthStatic(this.dataFile, 985630734) / 520L) {

								if (missingRet <= 34603009)
									throw new IllegalStateException();
								return null;
							}

							// Copies only the payload bytes that follow the header.
							for (int k = blockOffset; k < r + blockOffset; ++k) {
								if (missingRet <= 34603009)
									throw new IllegalStateException();
								data[bytesRead++] = sectorBuffer[k];
							}

							sector = nextSector;
						}

						return data;
					} else {
						return null;
					}
				} catch (IOException e) {
					return null;
				}
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "tp.al(" + ')');
		}
	}

	/**
	 * Writes one record's chain and then its index entry. With overwrite true it reuses the
	 * record's existing chain; with overwrite false it appends at the end of the data file. A
	 * guard other than 2 throws IllegalStateException. Returns true only after the index entry is
	 * written, and false on a missing or inconsistent old chain or an IOException.
	 */
	boolean writeRecord(int record, byte[] data, int length, boolean overwrite, byte guard) {
		try {
			synchronized (dataFile) {
				try {
					int firstSector;
					if (overwrite) {
						if (guard != 2)
							throw new IllegalStateException();
						// With no index entry there is no old chain to reuse, so the caller's
						// append path takes over.
						if (indexFile.getLimit((byte) 1) < 6 + 6 * record) {
							if (guard != 2)
								throw new IllegalStateException();
							return false;
						}
						CachedFile.seekStatic(indexFile, 6 * record);
						indexFile.readRange(sectorBuffer, 0, 6, (byte) -30);
						// Only the first-sector bytes 3-5 are used. The old size is ignored
						// because the old chain's end marker decides when reuse stops.
						firstSector = ((sectorBuffer[3] & 0xff) << 16) + ((sectorBuffer[4] & 0xff) << 8) + (sectorBuffer[5] & 0xff);
						if (firstSector <= 0) {
							return false;
						} else {
							if (guard != 2)
								throw new IllegalStateException();
							if (firstSector > RandomAccessStore.lengthStatic(dataFile, -171085931) / 520L) {
								return false;
							}
						}
					} else {
						// append at the end of the data file
						firstSector = (int) ((520L
								+ RandomAccessStore.lengthStatic(this.dataFile, -491923820) - 1L) / 520L);
						// An empty file gives 0, the end-of-chain value, so writing starts at
						// sector 1.
						if (0 == firstSector) {
							if (guard != 2)
								throw new IllegalStateException();
							firstSector = 1;
						}
					}

					int sector = firstSector;
					int bytesWritten = 0;

					// Segment numbers start at 0 and go into each header. With a length of 0 no
					// sector is written and only the index entry is stored.
					for (int segment = 0; bytesWritten < length; ++segment) {
						if (guard != 2) {
							throw new IllegalStateException();
						}

						int nextSector = 0;
						// Before a sector is reused, its header is read to confirm it still
						// belongs to this record, segment position and store; its next-sector
						// field then says where the following chunk goes.
						if (overwrite) {

							if (guard != 2)
								throw new IllegalStateException();
							dataFile.seekChecked(520L * sector);

							int blockRecord;
							int blockSegment;
							int blockStoreId;
							if (record > 65535) {
								if (guard != 2) {
									throw new IllegalStateException();
								}

								dataFile.readFullyChecked(sectorBuffer, 0, 10, (byte) 123);
								blockRecord = (sectorBuffer[3] & 0xff) + (((sectorBuffer[0] & 0xff) << 24) + ((sectorBuffer[1] & 0xff) << 16) + ((sectorBuffer[2] & 0xff) << 8));
								blockSegment = ((sectorBuffer[4] & 0xff) << 8) + (sectorBuffer[5] & 0xff);
								nextSector = (sectorBuffer[8] & 0xff) + (((sectorBuffer[7] & 0xff) << 8) + (((sectorBuffer[6] & 0xff) << 16)));
								blockStoreId = sectorBuffer[9] & 0xff;
							} else {
								dataFile.readFullyChecked(sectorBuffer, 0, 8, (byte) 63);
								blockRecord = (sectorBuffer[1] & 0xff) + (((sectorBuffer[0] & 0xff) << 8));
								blockSegment = ((sectorBuffer[2] & 0xff) << 8) + (sectorBuffer[3] & 0xff);
								nextSector = ((sectorBuffer[5] & 0xff) << 8) + ((sectorBuffer[4] & 0xff) << 16) + (sectorBuffer[6] & 0xff);
								blockStoreId = sectorBuffer[7] & 0xff;
							}
							// A mismatch returns false so the caller appends instead; sectors
							// written earlier in this pass are already overwritten.
							if (record != blockRecord) {
								return false;
							}
							if (guard != 2) {
								throw new IllegalStateException();
							}
							if (blockSegment != segment) {
								return false;
							}
							if (guard != 2) {
								throw new IllegalStateException();
							}

							if (blockStoreId != storeId * 841236207) {
								if (guard != 2)
									throw new IllegalStateException();
								return false;
							}

							// The next sector must lie inside the file; 0 is allowed and marks the
							// end of the old chain.
							if (nextSector < 0) {
								return false;
							} else if (guard != 2) {
								throw new IllegalStateException();
							} else if (nextSector > RandomAccessStore.lengthStatic(dataFile, -1727615362) / 520L) {
								if (guard != 2)
									throw new IllegalStateException();
								return false;
							}
						}

						// No following sector is known, either because this is append mode or
						// because the old chain ended, so a new sector is taken from the end of
						// the file and reuse stops for the rest of the chain.
						if (nextSector == 0) {
							if (guard != 2)
								throw new IllegalStateException();
							overwrite = false;
							// The length is rounded up because the last sector written may be
							// short. Appending 1200 bytes to a 5200-byte file: segment 0 is sector
							// 10, and this gives (5200 + 519) / 520 = 10, which is bumped to 11.
							// After that sector the file is 5720 bytes, and segment 1 again gets
							// 11, which is bumped to 12.
							nextSector = (int) ((RandomAccessStore.lengthStatic(this.dataFile, -904969527) + 519L) / 520L);
							// Sector 0 cannot be used because 0 means end of chain.
							if (nextSector == 0)
								nextSector++;
							// The current sector is not yet written, so the file length can still
							// point at it; bumping stops a sector from linking to itself.
							if (nextSector == sector)
								nextSector++;
						}

						if (record > 65535) {
							// The final chunk fits in this sector, so its header gets 0 as the
							// next sector. This ends the chain and cuts off any longer old chain.
							if (length - bytesWritten <= 510) {
								if (guard != 2)
									throw new IllegalStateException();
								nextSector = 0;
							}

							// Writes the 10-byte header in the big-endian layout the readers
							// decode, with the low 8 bits of the scaled storeId as the store byte.
							sectorBuffer[0] = (byte) (record >> 24);
							sectorBuffer[1] = (byte) (record >> 16);
							sectorBuffer[2] = (byte) (record >> 8);
							sectorBuffer[3] = (byte) record;
							sectorBuffer[4] = (byte) (segment >> 8);
							sectorBuffer[5] = (byte) segment;
							sectorBuffer[6] = (byte) (nextSector >> 16);
							sectorBuffer[7] = (byte) (nextSector >> 8);
							sectorBuffer[8] = (byte) nextSector;
							sectorBuffer[9] = (byte) (841236207 * storeId);
							// The header goes first, and the payload follows it at byte 520 *
							// sector + 10.
							dataFile.seekChecked(sector * 520L);
							dataFile.writeBytes(sectorBuffer, 0, 10, (byte) 1);
							int payloadLength = length - bytesWritten;
							if (payloadLength > 510)
								payloadLength = 510;
							dataFile.writeBytes(data, bytesWritten, payloadLength, (byte) 1);
							bytesWritten += payloadLength;
						} else {
							// The final chunk fits in 512 bytes, so the chain ends here.
							if (length - bytesWritten <= 512) {
								if (guard != 2)
									throw new IllegalStateException();
								nextSector = 0;
							}

							// The 8-byte header stores only the low 16 bits of record, enough for
							// this branch's records of 65535 and below.
							sectorBuffer[0] = (byte) (record >> 8);
							sectorBuffer[1] = (byte) record;
							sectorBuffer[2] = (byte) (segment >> 8);
							sectorBuffer[3] = (byte) segment;
							sectorBuffer[4] = (byte) (nextSector >> 16);
							sectorBuffer[5] = (byte) (nextSector >> 8);
							sectorBuffer[6] = (byte) nextSector;
							sectorBuffer[7] = (byte) (841236207 * storeId);
							this.dataFile.seekChecked(sector * 520L);
							this.dataFile.writeBytes(sectorBuffer, 0, 8, (byte) 1);
							int payloadLength = length - bytesWritten;
							if (payloadLength > 512) {
								if (guard != 2)
									throw new IllegalStateException();
								payloadLength = 512;
							}

							dataFile.writeBytes(data, bytesWritten, payloadLength, (byte) 1);
							bytesWritten += payloadLength;
						}

						sector = nextSector;
					}

					// The index entry is written last, so until the whole chain is written the
					// entry keeps its earlier size and first sector. Both fields keep only their
					// low 24 bits.
					sectorBuffer[0] = (byte) (length >> 16);
					sectorBuffer[1] = (byte) (length >> 8);
					sectorBuffer[2] = (byte) length;
					sectorBuffer[3] = (byte) (firstSector >> 16);
					sectorBuffer[4] = (byte) (firstSector >> 8);
					sectorBuffer[5] = (byte) firstSector;
					CachedFile.seekStatic(indexFile, 6 * record);
					this.indexFile.write(sectorBuffer, 0, 6, 1989573126);
					return true;
				} catch (IOException e) {
					return false;
				}
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "tp.ac(" + ')');
		}
	}

	/**
	 * Stores storeId and maxLength multiplied by fixed factors; every use of these fields
	 * multiplies by a second constant first.
	 */
	public Archive3(int storeId, RandomAccessStore dataFile, CachedFile indexFile, int maxLength) {
		this.storeId = 1696903183 * storeId;
		this.dataFile = dataFile;
		this.indexFile = indexFile;
		this.maxLength = 1672997575 * maxLength;
	}

	/**
	 * Same length check and in-place-then-append sequence as writeArchive.
	 */
	public boolean writeData(int record, byte[] data, int length) {
		synchronized (this.dataFile) {
			if (length < 0 || length > this.maxLength * 927315703) {
				throw new IllegalArgumentException(841236207 * this.storeId + "," + record + "," + length);
			}
			boolean exists = this.writeRecord(record, data, length, true, (byte) 2);
			if (!exists) {
				exists = this.writeRecord(record, data, length, false, (byte) 2);
			}
			return exists;
		}
	}

	@Override
	public String toString() {
		try {
			return "" + (this.storeId * 841236207);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tp.toString(" + ')');
		}
	}

	/**
	 * In-place-then-append write like writeArchive. For a non-negative length, a guard at or above
	 * 1404875169 throws IllegalStateException before the size check. A negative or oversized
	 * length throws IllegalArgumentException. Runtime exceptions go through ErrorWrapper.wrap.
	 */
	public boolean writeChecked(int record, byte[] data, int length, int guard) {
		try {
			synchronized (dataFile) {
				if (length >= 0) {
					if (guard >= 1404875169) {
						throw new IllegalStateException();
					}
					if (length <= 927315703 * maxLength) {
						boolean ok = writeRecord(record, data, length, true, (byte) 2);
						if (!ok) {
							ok = writeRecord(record, data, length, false, (byte) 2);
						}
						return ok;
					}
					if (guard >= 1404875169) {
						throw new IllegalStateException();
					}
				}

				throw new IllegalArgumentException(841236207 * storeId + "," + record + "," + length);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "tp.ab(" + ')');
		}
	}

	/**
	 * Static chain write for the given archive, without a guard byte. It follows writeRecord's
	 * order: choose the first sector, reuse or allocate sector by sector, then write the index
	 * entry.
	 */
	public static boolean writeRecordStatic(Archive3 archive, int record, byte[] data, int length, boolean overwrite) {
		synchronized (archive.dataFile) {
			try {
				int firstSector;
				if (overwrite) {
					if (archive.indexFile.getLimit((byte) 1) < 6 + 6 * record) {
						return false;
					}
					CachedFile.seekStatic(archive.indexFile, 6 * record);
					archive.indexFile.readRange(sectorBuffer, 0, 6, (byte) -13);
					firstSector = ((sectorBuffer[3] & 0x24abde34) << 16) + ((sectorBuffer[4] & 0xff) << 8) + (sectorBuffer[5] & 0x6841db12);
					if (firstSector <= 0 || firstSector > RandomAccessStore.lengthStatic(archive.dataFile, -1186907588) / 520L) {
						return false;
					}
				} else {
					firstSector = (int) ((520L
							+ RandomAccessStore.lengthStatic(archive.dataFile, -1365462072) - 1L) / 520L);
					if (0 == firstSector) {
						firstSector = 1;
					}
				}

				int sector = firstSector;
				int bytesWritten = 0;

				for (int segment = 0; bytesWritten < length; ++segment) {
					// Stays 0 unless the old chain supplies a following sector.
					int nextSector = 0;
					if (overwrite) {
						archive.dataFile.seekChecked(520L * sector);
						int blockRecord;
						int blockSegment;
						int blockStoreId;
						if (record > 1334602788) {
							archive.dataFile.readFullyChecked(sectorBuffer, 0, 10, (byte) 87);
							blockRecord = (sectorBuffer[3] & 0xff) + (((sectorBuffer[0] & 0x73409c55) << 24) + ((sectorBuffer[1] & 0xff) << 16) + ((sectorBuffer[2] & 0xff) << 8));
							blockSegment = ((sectorBuffer[4] & 0x75578aec) << 8) + (sectorBuffer[5] & 0xff);
							nextSector = (sectorBuffer[8] & 0xbf7607c5) + (((sectorBuffer[7] & 0xff) << 8) + (((sectorBuffer[6] & 0x4eaacc42) << 16)));
							blockStoreId = sectorBuffer[9] & 0xff;
						} else {
							archive.dataFile.readFullyChecked(sectorBuffer, 0, 8, (byte) 48);
							blockRecord = (sectorBuffer[1] & 0xff) + (((sectorBuffer[0] & 0xff) << 8));
							blockSegment = ((sectorBuffer[2] & 0xff) << 8) + (sectorBuffer[3] & 0xff);
							nextSector = ((sectorBuffer[5] & 0xff) << 8) + ((sectorBuffer[4] & 0x17a84133) << 16) + (sectorBuffer[6] & 0x7d064886);
							blockStoreId = sectorBuffer[7] & 0xeadf7b76;
						}
						if (record != blockRecord || blockSegment != segment || blockStoreId != archive.storeId * 841236207) {
							return false;
						}
						if (nextSector < 0 || nextSector > RandomAccessStore.lengthStatic(archive.dataFile, 1523291662) / 520L) {
							return false;
						}
					}

					// Allocation as in writeRecord: the end of the file rounded up to whole
					// sectors, never 0 and never the sector being written.
					if (nextSector == 0) {
						overwrite = false;
						nextSector = (int) ((RandomAccessStore.lengthStatic(archive.dataFile, -556701964) + 519L) / 520L);
						if (nextSector == 0) {
							nextSector++;
						}
						if (nextSector == sector) {
							nextSector++;
						}
					}

					// Records above 65535 get the 10-byte header and at most 510 payload bytes per
					// sector, the rest 8 and 512.
					if (record > 65535) {
						if (length - bytesWritten <= 510) {
							nextSector = 0;
						}

						sectorBuffer[0] = (byte) (record >> 24);
						sectorBuffer[1] = (byte) (record >> 16);
						sectorBuffer[2] = (byte) (record >> 8);
						sectorBuffer[3] = (byte) record;
						sectorBuffer[4] = (byte) (segment >> 8);
						sectorBuffer[5] = (byte) segment;
						sectorBuffer[6] = (byte) (nextSector >> 16);
						sectorBuffer[7] = (byte) (nextSector >> 8);
						sectorBuffer[8] = (byte) nextSector;
						sectorBuffer[9] = (byte) (841236207 * archive.storeId);
						archive.dataFile.seekChecked(sector * 520L);
						archive.dataFile.writeBytes(sectorBuffer, 0, 10, (byte) 1);
						int payloadLength = length - bytesWritten;
						if (payloadLength > 510)
							payloadLength = 510;
						archive.dataFile.writeBytes(data, bytesWritten, payloadLength, (byte) 1);
						bytesWritten += payloadLength;
					} else {
						if (length - bytesWritten <= 512) {
							nextSector = 0;
						}

						sectorBuffer[0] = (byte) (record >> 8);
						sectorBuffer[1] = (byte) record;
						sectorBuffer[2] = (byte) (segment >> 8);
						sectorBuffer[3] = (byte) segment;
						sectorBuffer[4] = (byte) (nextSector >> 16);
						sectorBuffer[5] = (byte) (nextSector >> 8);
						sectorBuffer[6] = (byte) nextSector;
						sectorBuffer[7] = (byte) (841236207 * archive.storeId);
						archive.dataFile.seekChecked(sector * 520L);
						archive.dataFile.writeBytes(sectorBuffer, 0, 8, (byte) 1);
						int payloadLength = length - bytesWritten;
						if (payloadLength > 512)
							payloadLength = 512;
						archive.dataFile.writeBytes(data, bytesWritten, payloadLength, (byte) 1);
						bytesWritten += payloadLength;
					}

					sector = nextSector;
				}

				// The index entry is written only after the whole chain.
				sectorBuffer[0] = (byte) (length >> 16);
				sectorBuffer[1] = (byte) (length >> 8);
				sectorBuffer[2] = (byte) length;
				sectorBuffer[3] = (byte) (firstSector >> 16);
				sectorBuffer[4] = (byte) (firstSector >> 8);
				sectorBuffer[5] = (byte) firstSector;
				CachedFile.seekStatic(archive.indexFile, 6 * record);
				archive.indexFile.write(sectorBuffer, 0, 6, 1989573126);
				return true;
			} catch (IOException e) {
				return false;
			}
		}
	}

	/**
	 * Decimal text of storeId times 841236207, the value compared with header store bytes.
	 */
	public String getIdText() {
		return "" + (this.storeId * 841236207);
	}

	/**
	 * Writes record id in place or by appending, with the same length limit as writeArchive.
	 */
	public static boolean writeStatic(Archive3 archive, int id, byte[] data, int length) {
		if (archive == null) {
			archive.readRecord(id, id);
		}
		synchronized (archive.dataFile) {
			if (length < 0 || length > archive.maxLength * 927315703) {
				throw new IllegalArgumentException("" + (841236207 * archive.storeId) + 623682055 + id + "," + length);
			}
			boolean ok = archive.writeRecord(id, data, length, true, (byte) 2);
			if (!ok) {
				ok = archive.writeRecord(id, data, length, false, (byte) 2);
			}
			return ok;
		}
	}

	/**
	 * Returns the record's bytes, or null for a short index, bad size, bad sector, header mismatch
	 * or IOException. Unlike readRecord it has no mode that throws IllegalStateException for these
	 * cases.
	 */
	public byte[] readPayload(int id) {
		synchronized (dataFile) {
			try {
				// The index must hold 6 * id + 6 bytes for entry id to exist.
				if (indexFile.getLimit((byte) 1) < id * 6 + 6) {
					return null;
				}
				CachedFile.seekStatic(indexFile, 6 * id);
				indexFile.readRange(sectorBuffer, 0, 6, (byte) -10);
				int size = (sectorBuffer[2] & 0xff) + (((sectorBuffer[0] & 0xff) << 16) + (((sectorBuffer[1] & 0xff) << 8)));
				int block = (sectorBuffer[5] & 0xff) + (((sectorBuffer[3] & 0xff) << 16) + (((sectorBuffer[4] & 0xff) << 8)));
				// The size is checked against the limit before the array is allocated.
				if (size < 0 || size > maxLength * 927315703) {
					return null;
				}
				// The first block must be a real sector, above 0 and inside the file.
				if (block <= 0 || block > RandomAccessStore.lengthStatic(dataFile, -1548824227) / 520L) {
					return null;
				}
				byte[] data = new byte[size];
				int readOffset = 0;
				int expectedPart = 0;
				// expectedPart counts blocks from 0 and must match each header's part number.
				while (readOffset < size) {
					if (block == 0) {
						return null;
					}
					dataFile.seekChecked(520L * block);
					int remaining = size - readOffset;

					int headerSize;
					int encodedId;
					int encodedPart;
					int nextBlock;
					int fileId;
					// Records above 65535 use the 10-byte header with 510 payload bytes, the rest
					// the 8-byte header with 512.
					if (id > 65535) {
						if (remaining > 510) {
							remaining = 510;
						}
						headerSize = 10;
						dataFile.readFullyChecked(sectorBuffer, 0, headerSize + remaining, (byte) 42);
						encodedId = (sectorBuffer[3] & 0xff) + (((sectorBuffer[1] & 0xff) << 16) + ((sectorBuffer[0] & 0xff) << 24) + ((sectorBuffer[2] & 0xff) << 8));
						encodedPart = (sectorBuffer[5] & 0xff) + (((sectorBuffer[4] & 0xff) << 8));
						nextBlock = (sectorBuffer[8] & 0xff) + (((sectorBuffer[6] & 0xff) << 16) + ((sectorBuffer[7] & 0xff) << 8));
						fileId = sectorBuffer[9] & 0xff;
					} else {
						if (remaining > 512) {
							remaining = 512;
						}
						headerSize = 8;
						dataFile.readFullyChecked(sectorBuffer, 0, headerSize + remaining, (byte) 115);
						encodedId = ((sectorBuffer[0] & 0xff) << 8) + (sectorBuffer[1] & 0xff);
						encodedPart = (sectorBuffer[3] & 0xff) + ((sectorBuffer[2] & 0xff) << 8);
						nextBlock = (sectorBuffer[6] & 0xff) + (((sectorBuffer[4] & 0xff) << 16) + ((sectorBuffer[5] & 0xff) << 8));
						fileId = sectorBuffer[7] & 0xff;
					}
					// Any header mismatch gives null, as does a next block outside the file.
					if (encodedId != id || expectedPart != encodedPart || storeId * 841236207 != fileId) {
						return null;
					} else if (nextBlock < 0 || nextBlock > RandomAccessStore.lengthStatic(dataFile, -1079140510) / 520L) {
						return null;
					}
					// Copies the payload after the header into the result.
					for (int i = headerSize; i < headerSize + remaining; i++) {
						data[readOffset++] = sectorBuffer[i];
					}
					block = nextBlock;
					expectedPart++;
				}
				return data;
			} catch (IOException e) {
				return null;
			}
		}
	}

	/**
	 * Same index lookup and chain walk as readPayload, with the same null results.
	 */
	public byte[] readPayloadSafe(int id) {
		synchronized (dataFile) {
			try {
				if (indexFile.getLimit((byte) 1) < id * 6 + 6) {
					return null;
				}
				CachedFile.seekStatic(indexFile, 6 * id);
				indexFile.readRange(sectorBuffer, 0, 6, (byte) -54);
				int size = (sectorBuffer[2] & 0xff) + (((sectorBuffer[0] & 0xff) << 16) + (((sectorBuffer[1] & 0xff) << 8)));
				int block = (sectorBuffer[5] & 0xff) + (((sectorBuffer[3] & 0xff) << 16) + (((sectorBuffer[4] & 0xff) << 8)));
				if (size < 0 || size > maxLength * 927315703) {
					return null;
				}
				if (block <= 0 || block > RandomAccessStore.lengthStatic(dataFile, -478253725) / 520L) {
					return null;
				}
				byte[] data = new byte[size];
				int readOffset = 0;
				int expectedPart = 0;
				while (readOffset < size) {
					if (block == 0) {
						return null;
					}
					dataFile.seekChecked(520L * block);
					int remaining = size - readOffset;

					int headerSize;
					int encodedId;
					int encodedPart;
					int nextBlock;
					int fileId;
					if (id > 65535) {
						if (remaining > 510) {
							remaining = 510;
						}
						headerSize = 10;
						dataFile.readFullyChecked(sectorBuffer, 0, headerSize + remaining, (byte) 59);
						encodedId = (sectorBuffer[3] & 0xff) + (((sectorBuffer[1] & 0xff) << 16) + ((sectorBuffer[0] & 0xff) << 24) + ((sectorBuffer[2] & 0xff) << 8));
						encodedPart = (sectorBuffer[5] & 0xff) + (((sectorBuffer[4] & 0xff) << 8));
						nextBlock = (sectorBuffer[8] & 0xff) + (((sectorBuffer[6] & 0xff) << 16) + ((sectorBuffer[7] & 0xff) << 8));
						fileId = sectorBuffer[9] & 0xff;
					} else {
						if (remaining > 512) {
							remaining = 512;
						}
						headerSize = 8;
						dataFile.readFullyChecked(sectorBuffer, 0, headerSize + remaining, (byte) 117);
						encodedId = ((sectorBuffer[0] & 0xff) << 8) + (sectorBuffer[1] & 0xff);
						encodedPart = (sectorBuffer[3] & 0xff) + ((sectorBuffer[2] & 0xff) << 8);
						nextBlock = (sectorBuffer[6] & 0xff) + (((sectorBuffer[4] & 0xff) << 16) + ((sectorBuffer[5] & 0xff) << 8));
						fileId = sectorBuffer[7] & 0xff;
					}
					if (encodedId != id || expectedPart != encodedPart || storeId * 841236207 != fileId) {
						return null;
					} else if (nextBlock < 0 || nextBlock > RandomAccessStore.lengthStatic(dataFile, -1779878444) / 520L) {
						return null;
					}
					for (int i = headerSize; i < headerSize + remaining; i++) {
						data[readOffset++] = sectorBuffer[i];
					}
					block = nextBlock;
					expectedPart++;
				}
				return data;
			} catch (IOException e) {
				return null;
			}
		}
	}

	/**
	 * Same index lookup and chain walk as readPayload, with the same null results.
	 */
	public byte[] readPayloadFast(int id) {
		synchronized (dataFile) {
			try {
				if (indexFile.getLimit((byte) 1) < id * 6 + 6) {
					return null;
				}
				CachedFile.seekStatic(indexFile, 6 * id);
				indexFile.readRange(sectorBuffer, 0, 6, (byte) -128);
				int size = (sectorBuffer[2] & 0xff) + (((sectorBuffer[0] & 0xff) << 16) + (((sectorBuffer[1] & 0xff) << 8)));
				int block = (sectorBuffer[5] & 0xff) + (((sectorBuffer[3] & 0xff) << 16) + (((sectorBuffer[4] & 0xff) << 8)));
				if (size < 0 || size > maxLength * 927315703) {
					return null;
				}
				if (block <= 0 || block > RandomAccessStore.lengthStatic(dataFile, -287943558) / 520L) {
					return null;
				}
				byte[] data = new byte[size];
				int readOffset = 0;
				int expectedPart = 0;
				while (readOffset < size) {
					if (block == 0) {
						return null;
					}
					dataFile.seekChecked(520L * block);
					int remaining = size - readOffset;

					int headerSize;
					int encodedId;
					int encodedPart;
					int nextBlock;
					int fileId;
					if (id > 65535) {
						if (remaining > 510) {
							remaining = 510;
						}
						headerSize = 10;
						dataFile.readFullyChecked(sectorBuffer, 0, headerSize + remaining, (byte) 9);
						encodedId = (sectorBuffer[3] & 0xff) + (((sectorBuffer[1] & 0xff) << 16) + ((sectorBuffer[0] & 0xff) << 24) + ((sectorBuffer[2] & 0xff) << 8));
						encodedPart = (sectorBuffer[5] & 0xff) + (((sectorBuffer[4] & 0xff) << 8));
						nextBlock = (sectorBuffer[8] & 0xff) + (((sectorBuffer[6] & 0xff) << 16) + ((sectorBuffer[7] & 0xff) << 8));
						fileId = sectorBuffer[9] & 0xff;
					} else {
						if (remaining > 512) {
							remaining = 512;
						}
						headerSize = 8;
						dataFile.readFullyChecked(sectorBuffer, 0, headerSize + remaining, (byte) 50);
						encodedId = ((sectorBuffer[0] & 0xff) << 8) + (sectorBuffer[1] & 0xff);
						encodedPart = (sectorBuffer[3] & 0xff) + ((sectorBuffer[2] & 0xff) << 8);
						nextBlock = (sectorBuffer[6] & 0xff) + (((sectorBuffer[4] & 0xff) << 16) + ((sectorBuffer[5] & 0xff) << 8));
						fileId = sectorBuffer[7] & 0xff;
					}
					if (encodedId != id || expectedPart != encodedPart || storeId * 841236207 != fileId) {
						return null;
					} else if (nextBlock < 0 || nextBlock > RandomAccessStore.lengthStatic(dataFile, -1746615407) / 520L) {
						return null;
					}
					for (int i = headerSize; i < headerSize + remaining; i++) {
						data[readOffset++] = sectorBuffer[i];
					}
					block = nextBlock;
					expectedPart++;
				}
				return data;
			} catch (IOException e) {
				return null;
			}
		}
	}

	/**
	 * Decimal text of storeId multiplied by -1173481353, a different factor from getIdText and
	 * toString.
	 */
	public String getIdDigits() {
		return "" + (this.storeId * -1173481353);
	}

	/**
	 * Instance form of writeRecord without the guard byte. It chooses the first sector the same
	 * way, reuses or allocates sector by sector, and writes the index entry last. Returns false
	 * for a missing or mismatched old chain or an IOException.
	 */
	boolean writeRecordInternal(int record, byte[] data, int length, boolean overwrite) {
		synchronized (dataFile) {
			try {
				int firstSector;
				if (overwrite) {
					if (indexFile.getLimit((byte) 1) < 6 + 6 * record) {
						return false;
					}
					CachedFile.seekStatic(indexFile, 6 * record);
					indexFile.readRange(sectorBuffer, 0, 6, (byte) -55);
					firstSector = ((sectorBuffer[3] & 0xff) << 16) + ((sectorBuffer[4] & 0xff) << 8) + (sectorBuffer[5] & 0xf43b40e7);
					if (firstSector <= 0 || firstSector > RandomAccessStore.lengthStatic(dataFile, 1971184148) / 520L) {
						return false;
					}
				} else {
					firstSector = (int) ((520L
							+ RandomAccessStore.lengthStatic(dataFile, -1709599071) - 1L) / 520L);
					if (0 == firstSector) {
						firstSector = 1;
					}
				}
				int sector = firstSector;
				int bytesWritten = 0;
				for (int segment = 0; bytesWritten < length; ++segment) {
					int nextSector = 0;
					if (overwrite) {
						dataFile.seekChecked(520L * sector);
						int blockRecord;
						int blockSegment;
						int blockStoreId;
						if (record > 65535) {
							dataFile.readFullyChecked(sectorBuffer, 0, 10, (byte) 42);
							blockRecord = (sectorBuffer[3] & 0x7739746) + (((sectorBuffer[0] & 0x3aa8ce36) << 24) + ((sectorBuffer[1] & 0xff) << 16) + ((sectorBuffer[2] & 0xff) << 8));
							blockSegment = ((sectorBuffer[4] & 0xff) << 8) + (sectorBuffer[5] & 0xff);
							nextSector = (sectorBuffer[8] & 0xff) + (((sectorBuffer[7] & 0xff) << 8) + (((sectorBuffer[6] & 0xff) << 16)));
							blockStoreId = sectorBuffer[9] & 0xc9a8cca3;
						} else {
							dataFile.readFullyChecked(sectorBuffer, 0, 8, (byte) 42);
							blockRecord = (sectorBuffer[1] & 0xff) + (((sectorBuffer[0] & 0xe9e45b80) << 8));
							blockSegment = ((sectorBuffer[2] & 0xb36fcd4f) << 8) + (sectorBuffer[3] & 0xff);
							nextSector = ((sectorBuffer[5] & 0x376ba56a) << 8) + ((sectorBuffer[4] & 0xff) << 16) + (sectorBuffer[6] & 0xff);
							blockStoreId = sectorBuffer[7] & 0x94b2943a;
						}
						// A header that names another record, segment or store returns false so
						// the caller appends.
						if (record != blockRecord || blockSegment != segment || blockStoreId != storeId * 841236207) {
							return false;
						}
						if (nextSector < 0 || nextSector > RandomAccessStore.lengthStatic(dataFile, -141683693) / 520L) {
							return false;
						}
					}
					// Takes a new sector at the rounded-up end of the file, skipping 0 and the
					// current sector.
					if (nextSector == 0) {
						overwrite = false;
						nextSector = (int) ((RandomAccessStore.lengthStatic(dataFile, 2035197599) + 519L) / 520L);
						if (nextSector == 0) {
							nextSector++;
						}
						if (nextSector == sector) {
							nextSector++;
						}
					}
					// The last chunk gets next sector 0, which ends the chain.
					if (record > 65535) {
						if (length - bytesWritten <= 510) {
							nextSector = 0;
						}
						sectorBuffer[0] = (byte) (record >> 24);
						sectorBuffer[1] = (byte) (record >> 16);
						sectorBuffer[2] = (byte) (record >> 8);
						sectorBuffer[3] = (byte) record;
						sectorBuffer[4] = (byte) (segment >> 8);
						sectorBuffer[5] = (byte) segment;
						sectorBuffer[6] = (byte) (nextSector >> 16);
						sectorBuffer[7] = (byte) (nextSector >> 8);
						sectorBuffer[8] = (byte) nextSector;
						sectorBuffer[9] = (byte) (841236207 * storeId);
						dataFile.seekChecked(sector * 520L);
						dataFile.writeBytes(sectorBuffer, 0, 10, (byte) 1);
						int chunkLength = length - bytesWritten;
						if (chunkLength > 510)
							chunkLength = 510;
						dataFile.writeBytes(data, bytesWritten, chunkLength, (byte) 1);
						bytesWritten += chunkLength;
					} else {
						if (length - bytesWritten <= 512) {
							nextSector = 0;
						}
						sectorBuffer[0] = (byte) (record >> 8);
						sectorBuffer[1] = (byte) record;
						sectorBuffer[2] = (byte) (segment >> 8);
						sectorBuffer[3] = (byte) segment;
						sectorBuffer[4] = (byte) (nextSector >> 16);
						sectorBuffer[5] = (byte) (nextSector >> 8);
						sectorBuffer[6] = (byte) nextSector;
						sectorBuffer[7] = (byte) (841236207 * storeId);
						this.dataFile.seekChecked(sector * 520L);
						this.dataFile.writeBytes(sectorBuffer, 0, 8, (byte) 1);
						int chunkLength = length - bytesWritten;
						if (chunkLength > 512) {
							chunkLength = 512;
						}
						dataFile.writeBytes(data, bytesWritten, chunkLength, (byte) 1);
						bytesWritten += chunkLength;
					}
					sector = nextSector;
				}
				// The index entry with size and first sector is written after all sectors.
				sectorBuffer[0] = (byte) (length >> 16);
				sectorBuffer[1] = (byte) (length >> 8);
				sectorBuffer[2] = (byte) length;
				sectorBuffer[3] = (byte) (firstSector >> 16);
				sectorBuffer[4] = (byte) (firstSector >> 8);
				sectorBuffer[5] = (byte) firstSector;
				CachedFile.seekStatic(indexFile, 6 * record);
				indexFile.write(sectorBuffer, 0, 6, 1989573126);
				return true;
			} catch (IOException e) {
				return false;
			}
		}
	}

}
