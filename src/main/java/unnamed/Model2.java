/*
 * Decodes a stored model, in either of two layouts, into parallel arrays per vertex, per face and
 * per texture triangle, and can merge several such models into one by shifting their indices.
 * decode chooses the layout from the last two bytes. Each decoder works out where every section
 * starts, then calls allocate, readVertices, a per-face loop over its own readers, readFaces, and
 * finally reads the texture triangles. recolor, retexture and scale change the arrays in place, so
 * they must run before light. light computes normals from the current vertices and copies the
 * result into a new Model3.
 */
package unnamed;

import java.util.Arrays;

/**
 * Model data as stored in the model archive: vertices, faces with HSL colours (ids), render types,
 * priorities, alpha and textures, texture triangles, and the labels that animation moves. It is
 * recoloured, retextured and merged before light turns it into a drawable Model3.
 *
 * <p>Other names callers use: fetch, fromArchive, loadFromArchive and create are load;
 * replaceColor, substituteColor, remapColor and recolorAlt are recolor; replaceTexture is
 * retexture; toModel and build are light.
 */
public class Model2 extends LinkedNode {
    /**
     * Length of vertexX, vertexY and vertexZ, and of the per-vertex label and bone arrays when
     * those exist.
     */
    int vertexCount;
    int[] vertexX;
    int[] vertexY;
    int[] vertexZ;
    /**
     * Face count, and each face's corners and HSL colour.
     */
    int idCount;
    int[] faceA;
    int[] faceB;
    int[] faceC;
    short[] ids;
    /**
     * Per face: render type (0 smooth, 1 flat; null all smooth), priority (null: priority for
     * all), alpha (-1 hidden, -2 drawn dark), texture (-1 none) and texture triangle (-1 the face
     * itself).
     */
    byte[] faceTypes;
    byte[] facePriorities;
    /**
     * The one priority every face uses when facePriorities is null.
     */
    byte priority;
    byte[] faceAlphas;
    short[] faceTextures;
    /**
     * Each face's index into texP, texM and texN.
     */
    byte[] faceTexCoords;
    int textureCount;
    /**
     * The vertex indices of each texture triangle's three corners.
     */
    int[] texP;
    int[] texM;
    int[] texN;
    /**
     * Transform label per vertex and alpha label per face (null when absent).
     */
    int[] vertexLabels;
    int[] faceLabels;
    /**
     * Skinning bones and weights per vertex (null when the model is not skinned).
     */
    int[][] boneIds;
    int[][] boneWeights;

    /**
     * Used by decode; decodeNew or decodeOld then fills every array.
     */
    Model2() {
    }

    /**
     * Merges count models (null entries skipped) into one.
     */
    Model2(Model2[] parts, int count) {
        // The first pass only sizes things: an optional array is allocated for the merged model
        // when any part has one. Per-face priorities are needed when a part has them or when parts
        // disagree; for example, two parts with single priorities 3 and 5 give per-face priorities
        // of 3 and 5.
        boolean types = false, priorities = false, alphas = false, textures = false, labels = false, bones = false;
        this.priority = -1;
        for (int i = 0; i < count; ++i) {
            Model2 p = parts[i];
            if (p == null) {
                continue;
            }
            this.vertexCount += p.vertexCount;
            this.idCount += p.idCount;
            this.textureCount += p.textureCount;
            types |= p.faceTypes != null;
            alphas |= p.faceAlphas != null;
            textures |= p.faceTextures != null;
            labels |= p.vertexLabels != null || p.faceLabels != null;
            bones |= p.boneIds != null;
            if (p.facePriorities != null) {
                priorities = true;
            } else if (this.priority == -1) {
                this.priority = p.priority;
            } else if (this.priority != p.priority) {
                priorities = true;
            }
        }
        this.vertexX = new int[this.vertexCount];
        this.vertexY = new int[this.vertexCount];
        this.vertexZ = new int[this.vertexCount];
        this.faceA = new int[this.idCount];
        this.faceB = new int[this.idCount];
        this.faceC = new int[this.idCount];
        this.ids = new short[this.idCount];
        this.faceTypes = types ? new byte[this.idCount] : null;
        this.facePriorities = priorities ? new byte[this.idCount] : null;
        this.faceAlphas = alphas ? new byte[this.idCount] : null;
        this.faceTextures = textures ? new short[this.idCount] : null;
        this.faceTexCoords = textures ? new byte[this.idCount] : null;
        this.vertexLabels = labels ? new int[this.vertexCount] : null;
        this.faceLabels = labels ? new int[this.idCount] : null;
        this.boneIds = bones ? new int[this.vertexCount][] : null;
        this.boneWeights = bones ? new int[this.vertexCount][] : null;
        // The texture triangle arrays are always allocated, with length zero when no part has
        // triangles.
        this.texP = new int[this.textureCount];
        this.texM = new int[this.textureCount];
        this.texN = new int[this.textureCount];
        // The running start of the current part in the merged vertex, face and triangle arrays.
        int vertices = 0, faces = 0, triangles = 0;
        for (int i = 0; i < count; ++i) {
            Model2 p = parts[i];
            if (p == null) {
                continue;
            }
            System.arraycopy(p.vertexX, 0, this.vertexX, vertices, p.vertexCount);
            System.arraycopy(p.vertexY, 0, this.vertexY, vertices, p.vertexCount);
            System.arraycopy(p.vertexZ, 0, this.vertexZ, vertices, p.vertexCount);
            // A part without labels leaves zeros in its range of the merged label arrays.
            if (labels && p.vertexLabels != null) {
                System.arraycopy(p.vertexLabels, 0, this.vertexLabels, vertices, p.vertexCount);
            }
            if (bones && p.boneIds != null) {
                // arraycopy on an int[][] copies references, so the merged model shares each
                // per-vertex bone array with its part. A part without bones leaves nulls there.
                System.arraycopy(p.boneIds, 0, this.boneIds, vertices, p.vertexCount);
                System.arraycopy(p.boneWeights, 0, this.boneWeights, vertices, p.vertexCount);
            }
            for (int f = 0; f < p.idCount; ++f) {
                int at = faces + f;
                // Corners are vertex indices, so they move by the vertex offset: after a 10-vertex
                // part, corner 2 becomes 12.
                this.faceA[at] = p.faceA[f] + vertices;
                this.faceB[at] = p.faceB[f] + vertices;
                this.faceC[at] = p.faceC[f] + vertices;
                this.ids[at] = p.ids[f];
                if (types && p.faceTypes != null) {
                    this.faceTypes[at] = p.faceTypes[f];
                }
                if (priorities) {
                    // A part without per-face priorities gives every one of its faces its single
                    // priority.
                    this.facePriorities[at] = p.facePriorities != null ? p.facePriorities[f] : p.priority;
                }
                if (alphas && p.faceAlphas != null) {
                    this.faceAlphas[at] = p.faceAlphas[f];
                }
                if (labels && p.faceLabels != null) {
                    this.faceLabels[at] = p.faceLabels[f];
                }
                if (textures) {
                    // Faces of a part without textures become untextured (-1) when another part is
                    // textured.
                    this.faceTextures[at] = p.faceTextures != null ? p.faceTextures[f] : -1;
                    byte t = p.faceTexCoords != null ? p.faceTexCoords[f] : -1;
                    // Texture triangle indices move by the triangles merged so far; -1 (the face's
                    // own corners) is kept as it is.
                    this.faceTexCoords[at] = t == -1 ? -1 : (byte) (t + triangles);
                }
            }
            for (int t = 0; t < p.textureCount; ++t) {
                // Texture triangle corners are vertex indices too, so they get the same vertex
                // offset as the faces.
                this.texP[triangles + t] = p.texP[t] + vertices;
                this.texM[triangles + t] = p.texM[t] + vertices;
                this.texN[triangles + t] = p.texN[t] + vertices;
            }
            vertices += p.vertexCount;
            faces += p.idCount;
            triangles += p.textureCount;
        }
        if (this.priority == -1) {
            this.priority = 0;
        }
    }

    /**
     * Decodes model file (group id, file) of the archive; null while it is not available.
     */
    static Model2 load(Archive archive, int id, int file) {
        // A null from the archive, meaning the file is not available, passes through as null.
        byte[] data = archive.getFile(id, file, 0);
        return data == null ? null : decode(data);
    }

    static Model2 fetch(Archive archive, int id, int file) {
        return load(archive, id, file);
    }

    static Model2 fromArchive(Archive archive, int id, int file) {
        return load(archive, id, file);
    }

    static Model2 loadFromArchive(Archive archive, int id, int file) {
        return load(archive, id, file);
    }

    static Model2 create(Archive archive, int id, int file) {
        return load(archive, id, file);
    }

    /**
     * The format is told by the last two bytes: -1 and -1 the newer layout, -1 and -2 or -3 that
     * layout with skinning data, anything else the original layout.
     */
    static Model2 decode(byte[] data) {
        Model2 model = new Model2();
        int n = data.length;
        // The n >= 2 check keeps a tiny array from being indexed below zero. For example, a file
        // ending -1, -2 decodes as version 2, with skinning.
        if (n >= 2 && data[n - 2] == -1 && (data[n - 1] == -1 || data[n - 1] == -2 || data[n - 1] == -3)) {
            // Negating the last byte gives version 1, 2 or 3.
            model.decodeNew(data, -data[n - 1]);
        } else {
            model.decodeOld(data);
        }
        return model;
    }

    /**
     * Each section gets its own reader over the same array, starting at that section's offset, so
     * the per-face loops can step through several sections at once.
     */
    static Buffer2 reader(byte[] data, int offset) {
        Buffer2 buffer = new Buffer2(data);
        buffer.position = offset * 944624261;
        return buffer;
    }

    static int u8(Buffer2 buffer) {
        return buffer.readUByte((byte) 5);
    }

    static int u16(Buffer2 buffer) {
        return Buffer2.readUnsignedShortStatic(buffer, 1983369477);
    }

    static int smart(Buffer2 buffer) {
        return buffer.readSmartOffset(0);
    }

    /**
     * The newer layout. The footer (23 bytes, or 26 with skinning) gives the counts, the flags
     * and the section lengths; the sections follow one another from the start of the file.
     */
    void decodeNew(byte[] data, int version) {
        boolean skinned = version > 1;
        // The footer fields take 21 bytes, plus the two marker bytes, for 23. Skinned files add
        // the bone flag and the bone section length, for 24 + 2 = 26.
        Buffer2 footer = reader(data, data.length - (skinned ? 26 : 23));
        int vertices = u16(footer);
        int faces = u16(footer);
        int triangles = u8(footer);
        int hasTypes = u8(footer);
        // 255 means a priority byte per face follows. Any other value is the single priority of
        // every face.
        int priority = u8(footer);
        int hasAlpha = u8(footer);
        int hasFaceLabels = u8(footer);
        int hasTextures = u8(footer);
        int hasVertexLabels = u8(footer);
        int hasBones = skinned ? u8(footer) : 0;
        int xLength = u16(footer);
        int yLength = u16(footer);
        int zLength = u16(footer);
        int indexLength = u16(footer);
        int texCoordLength = u16(footer);
        int boneLength = skinned ? u16(footer) : 0;

        // The file starts with one type byte per texture triangle. Type 0 is simple: three
        // two-byte corners. Types 1 to 3 are complex, and type 2 carries two more bytes.
        byte[] triangleTypes = new byte[triangles];
        int simple = 0, complex = 0, cubic = 0;
        for (int i = 0; i < triangles; ++i) {
            triangleTypes[i] = data[i];
            if (triangleTypes[i] == 0) {
                ++simple;
            }
            if (triangleTypes[i] >= 1 && triangleTypes[i] <= 3) {
                ++complex;
            }
            if (triangleTypes[i] == 2) {
                ++cubic;
            }
        }
        // The order of these additions is the file's section order, so changing one moves every
        // later section. It differs from the order decodeOld uses.
        int at = triangles;
        int flagsAt = at;
        at += vertices;
        int typesAt = at;
        if (hasTypes == 1) {
            at += faces;
        }
        int shapesAt = at;
        at += faces;
        int prioritiesAt = at;
        if (priority == 255) {
            at += faces;
        }
        int faceLabelsAt = at;
        if (hasFaceLabels == 1) {
            at += faces;
        }
        int vertexLabelsAt = at;
        if (hasVertexLabels == 1) {
            at += vertices;
        }
        int alphaAt = at;
        if (hasAlpha == 1) {
            at += faces;
        }
        int indicesAt = at;
        at += indexLength;
        int texturesAt = at;
        if (hasTextures == 1) {
            // Texture ids take two bytes per face.
            at += faces * 2;
        }
        int texCoordsAt = at;
        at += texCoordLength;
        int coloursAt = at;
        at += faces * 2;
        int xAt = at;
        at += xLength;
        int yAt = at;
        at += yLength;
        int zAt = at;
        at += zLength;
        int simpleAt = at;
        at += simple * 6;
        int complexAt = at;
        // Each complex triangle takes 6 + 6 + 2 + 1 + 2 = 17 bytes, plus 2 more for type 2. Three
        // complex triangles, one of them type 2, take 3 * 17 + 2 = 53 bytes.
        at += complex * 6 + complex * 6 + complex * 2 + complex + complex * 2 + cubic * 2;
        int bonesAt = at;
        at += boneLength;

        // Both label arrays are allocated when either label flag is set. The one whose section is
        // absent stays all zeros.
        this.allocate(vertices, faces, triangles, hasTypes == 1, priority, hasAlpha == 1, hasTextures == 1,
                hasFaceLabels == 1 || hasVertexLabels == 1);
        this.readVertices(data, flagsAt, xAt, yAt, zAt, hasVertexLabels == 1 ? vertexLabelsAt : -1);

        Buffer2 colours = reader(data, coloursAt);
        Buffer2 types = reader(data, typesAt);
        Buffer2 priorities = reader(data, prioritiesAt);
        Buffer2 alphas = reader(data, alphaAt);
        Buffer2 faceLabels = reader(data, faceLabelsAt);
        Buffer2 textures = reader(data, texturesAt);
        Buffer2 texCoords = reader(data, texCoordsAt);
        // One pass covers every per-face section; each reader advances only when its section
        // exists, so they stay aligned with f.
        for (int f = 0; f < faces; ++f) {
            this.ids[f] = (short) u16(colours);
            if (hasTypes == 1) {
                this.faceTypes[f] = types.readByte(0);
            }
            if (priority == 255) {
                this.facePriorities[f] = priorities.readByte(0);
            }
            if (hasAlpha == 1) {
                this.faceAlphas[f] = alphas.readByte(0);
            }
            if (hasFaceLabels == 1) {
                this.faceLabels[f] = u8(faceLabels);
            }
            if (hasTextures == 1) {
                // Texture ids are stored plus one, so a stored 0 gives -1 (untextured) and a
                // stored 5 gives texture 4.
                this.faceTextures[f] = (short) (u16(textures) - 1);
                this.faceTexCoords[f] = -1;
                // The texture-triangle byte exists only for textured faces in models that have
                // triangles. Any other face keeps -1 and uses its own corners.
                if (this.faceTextures[f] != -1 && triangles > 0) {
                    this.faceTexCoords[f] = (byte) (u8(texCoords) - 1);
                }
            }
        }
        this.readFaces(data, indicesAt, shapesAt);

        Buffer2 simpleTriangles = reader(data, simpleAt);
        Buffer2 complexTriangles = reader(data, complexAt);
        for (int i = 0; i < triangles; ++i) {
            // The simple and complex readers advance independently, so each triangle is read from
            // the section that matches its type.
            Buffer2 source = triangleTypes[i] == 0 ? simpleTriangles : complexTriangles;
            this.texP[i] = u16(source);
            this.texM[i] = u16(source);
            this.texN[i] = u16(source);
        }

        // For each vertex, a count byte is followed by that many (bone, weight) byte pairs. For
        // example, 2, 5, 200, 7, 55 gives bones {5, 7} with weights {200, 55}.
        if (hasBones == 1) {
            Buffer2 bones = reader(data, bonesAt);
            this.boneIds = new int[vertices][];
            this.boneWeights = new int[vertices][];
            for (int v = 0; v < vertices; ++v) {
                int count = u8(bones);
                this.boneIds[v] = new int[count];
                this.boneWeights[v] = new int[count];
                for (int k = 0; k < count; ++k) {
                    this.boneIds[v][k] = u8(bones);
                    this.boneWeights[v][k] = u8(bones);
                }
            }
        }
    }

    /**
     * The original layout (18-byte footer). Textures are flagged in the face render types: bit 0
     * flat, bit 1 textured, with the colour as the texture id and bits 2.. the texture triangle.
     */
    void decodeOld(byte[] data) {
        // The 18-byte footer has no marker bytes: 10 bytes of counts and flags, then four two-byte
        // section lengths.
        Buffer2 footer = reader(data, data.length - 18);
        int vertices = u16(footer);
        int faces = u16(footer);
        int triangles = u8(footer);
        int hasTypes = u8(footer);
        int priority = u8(footer);
        int hasAlpha = u8(footer);
        int hasFaceLabels = u8(footer);
        int hasVertexLabels = u8(footer);
        int xLength = u16(footer);
        int yLength = u16(footer);
        // The z length is skipped: z is the last section, so nothing after it needs its size.
        u16(footer);
        int indexLength = u16(footer);

        // No triangle-type bytes come first, so the sections start at 0, and face labels come
        // before face types.
        int at = 0;
        int flagsAt = at;
        at += vertices;
        int shapesAt = at;
        at += faces;
        int prioritiesAt = at;
        if (priority == 255) {
            at += faces;
        }
        int faceLabelsAt = at;
        if (hasFaceLabels == 1) {
            at += faces;
        }
        int typesAt = at;
        if (hasTypes == 1) {
            at += faces;
        }
        int vertexLabelsAt = at;
        if (hasVertexLabels == 1) {
            at += vertices;
        }
        int alphaAt = at;
        if (hasAlpha == 1) {
            at += faces;
        }
        int indicesAt = at;
        at += indexLength;
        int coloursAt = at;
        at += faces * 2;
        int trianglesAt = at;
        // Every texture triangle in this layout takes 6 bytes: three two-byte corners.
        at += triangles * 6;
        int xAt = at;
        at += xLength;
        int yAt = at;
        at += yLength;
        int zAt = at;

        // Texture arrays are allocated whenever face types exist, since this layout keeps texture
        // flags inside the type byte.
        this.allocate(vertices, faces, triangles, hasTypes == 1, priority, hasAlpha == 1, hasTypes == 1,
                hasFaceLabels == 1 || hasVertexLabels == 1);
        this.readVertices(data, flagsAt, xAt, yAt, zAt, hasVertexLabels == 1 ? vertexLabelsAt : -1);

        Buffer2 colours = reader(data, coloursAt);
        Buffer2 types = reader(data, typesAt);
        Buffer2 priorities = reader(data, prioritiesAt);
        Buffer2 alphas = reader(data, alphaAt);
        Buffer2 faceLabels = reader(data, faceLabelsAt);
        boolean textured = false;
        for (int f = 0; f < faces; ++f) {
            this.ids[f] = (short) u16(colours);
            if (hasTypes == 1) {
                // For example, type 11: bit 0 is set, so the face is flat; bit 1 is set, so it is
                // textured; 11 >> 2 = 2 names triangle 2.
                int type = u8(types);
                this.faceTypes[f] = (byte) (type & 1);
                this.faceTextures[f] = -1;
                this.faceTexCoords[f] = -1;
                if ((type & 2) == 2) {
                    this.faceTexCoords[f] = (byte) (type >> 2);
                    // In a textured face the stored colour is the texture id, so it moves into
                    // faceTextures and the colour slot gets 127.
                    this.faceTextures[f] = this.ids[f];
                    this.ids[f] = 127;
                    textured |= this.faceTextures[f] != -1;
                }
            }
            if (priority == 255) {
                this.facePriorities[f] = priorities.readByte(0);
            }
            if (hasAlpha == 1) {
                this.faceAlphas[f] = alphas.readByte(0);
            }
            if (hasFaceLabels == 1) {
                this.faceLabels[f] = u8(faceLabels);
            }
        }
        // When no face turned out textured, the texture arrays are dropped, so a null faceTextures
        // keeps meaning an untextured model.
        if (!textured) {
            this.faceTextures = null;
            this.faceTexCoords = null;
        }
        this.readFaces(data, indicesAt, shapesAt);
        Buffer2 texturesIn = reader(data, trianglesAt);
        for (int i = 0; i < triangles; ++i) {
            this.texP[i] = u16(texturesIn);
            this.texM[i] = u16(texturesIn);
            this.texN[i] = u16(texturesIn);
        }
    }

    /**
     * Sets the counts and allocates each array the flags ask for. Bone arrays are not touched
     * here; decodeNew fills them itself.
     */
    void allocate(int vertices, int faces, int triangles, boolean types, int priority, boolean alpha, boolean textures,
            boolean labels) {
        this.vertexCount = vertices;
        this.idCount = faces;
        this.textureCount = triangles;
        this.vertexX = new int[vertices];
        this.vertexY = new int[vertices];
        this.vertexZ = new int[vertices];
        this.faceA = new int[faces];
        this.faceB = new int[faces];
        this.faceC = new int[faces];
        this.ids = new short[faces];
        this.faceTypes = types ? new byte[faces] : null;
        // 255 marks per-face priorities; any other value is kept as the single priority.
        if (priority == 255) {
            this.facePriorities = new byte[faces];
        } else {
            this.priority = (byte) priority;
        }
        this.faceAlphas = alpha ? new byte[faces] : null;
        this.faceTextures = textures ? new short[faces] : null;
        this.faceTexCoords = textures ? new byte[faces] : null;
        this.vertexLabels = labels ? new int[vertices] : null;
        this.faceLabels = labels ? new int[faces] : null;
        this.texP = new int[triangles];
        this.texM = new int[triangles];
        this.texN = new int[triangles];
    }

    /**
     * Vertices are stored as deltas from the previous one; a flag byte per vertex says which of
     * x, y and z (bits 0, 1, 2) have a delta, each a signed smart.
     */
    void readVertices(byte[] data, int flagsAt, int xAt, int yAt, int zAt, int labelsAt) {
        Buffer2 flags = reader(data, flagsAt);
        Buffer2 xs = reader(data, xAt);
        Buffer2 ys = reader(data, yAt);
        Buffer2 zs = reader(data, zAt);
        // A negative labelsAt means the file has no vertex label section.
        Buffer2 labels = labelsAt < 0 ? null : reader(data, labelsAt);
        // Each unset flag bit repeats the coordinate of the previous vertex. For example, from (0,
        // 0, 0), flag 5 with deltas +10 and -4 gives (10, 0, -4); flag 2 with +3 then gives (10,
        // 3, -4).
        int x = 0, y = 0, z = 0;
        for (int v = 0; v < this.vertexCount; ++v) {
            int flag = u8(flags);
            if ((flag & 1) != 0) {
                x += smart(xs);
            }
            if ((flag & 2) != 0) {
                y += smart(ys);
            }
            if ((flag & 4) != 0) {
                z += smart(zs);
            }
            this.vertexX[v] = x;
            this.vertexY[v] = y;
            this.vertexZ[v] = z;
            if (labels != null) {
                this.vertexLabels[v] = u8(labels);
            }
        }
    }

    /**
     * Faces are strips: shape 1 reads three new corners, 2 and 3 keep an edge of the last face
     * and read one corner, 4 swaps its first two corners and reads one; corners are deltas.
     */
    void readFaces(byte[] data, int indicesAt, int shapesAt) {
        Buffer2 indices = reader(data, indicesAt);
        Buffer2 shapes = reader(data, shapesAt);
        // last is the most recently read corner, and each new corner is a delta from it.
        int a = 0, b = 0, c = 0, last = 0;
        for (int f = 0; f < this.idCount; ++f) {
            // For example, shape 1 reading 4, 1, 1 gives (4, 5, 6). From there, shape 2 reading 1
            // gives (4, 6, 7), shape 3 gives (6, 5, 7) and shape 4 gives (5, 4, 7). Any other
            // shape repeats the previous face.
            int shape = u8(shapes);
            if (shape == 1) {
                a = last = smart(indices) + last;
                b = last = smart(indices) + last;
                c = last = smart(indices) + last;
            } else if (shape == 2) {
                b = c;
                c = last = smart(indices) + last;
            } else if (shape == 3) {
                a = c;
                c = last = smart(indices) + last;
            } else if (shape == 4) {
                int swap = a;
                a = b;
                b = swap;
                c = last = smart(indices) + last;
            }
            this.faceA[f] = a;
            this.faceB[f] = b;
            this.faceC[f] = c;
        }
    }

    /**
     * Replaces exact matches only. Chained calls compound: recolor(a, b) then recolor(b, c) also
     * changes the faces that were b from the start.
     */
    void recolor(short from, short to) {
        for (int f = 0; f < this.idCount; ++f) {
            if (this.ids[f] == from) {
                this.ids[f] = to;
            }
        }
    }

    void replaceColor(short from, short to) {
        this.recolor(from, to);
    }

    void substituteColor(short from, short to) {
        this.recolor(from, to);
    }

    void remapColor(short from, short to) {
        this.recolor(from, to);
    }

    void recolorAlt(short from, short to) {
        this.recolor(from, to);
    }

    void retexture(short from, short to) {
        // A model without a texture array is left as it is.
        if (this.faceTextures != null) {
            for (int f = 0; f < this.idCount; ++f) {
                if (this.faceTextures[f] == from) {
                    this.faceTextures[f] = to;
                }
            }
        }
    }

    void replaceTexture(short from, short to) {
        this.retexture(from, to);
    }

    /**
     * Scales each axis by n / 128.
     */
    void scale(int x, int y, int z) {
        // Integer division truncates toward zero: 100 scaled by 192 gives 150, and 128 leaves a
        // value as it is. This changes the vertices in place, so it must come before light.
        for (int v = 0; v < this.vertexCount; ++v) {
            this.vertexX[v] = this.vertexX[v] * x / 128;
            this.vertexY[v] = this.vertexY[v] * y / 128;
            this.vertexZ[v] = this.vertexZ[v] * z / 128;
        }
    }

    /**
     * Lights the model from direction (x, y, z): smooth faces get a colour per corner from the
     * vertex normals, flat faces one colour from the face normal; ambient is added and contrast
     * scales the light's strength. The result shares nothing with this data.
     */
    Model3 light(int ambient, int contrast, int x, int y, int z) {
        // Slots 0 to 2 sum the normals of the smooth faces at a vertex; slot 3 counts those faces
        // for shade to average.
        int[][] vertexNormals = new int[this.vertexCount][4];
        int[][] faceNormals = new int[this.idCount][];
        for (int f = 0; f < this.idCount; ++f) {
            int a = this.faceA[f], b = this.faceB[f], c = this.faceC[f];
            int ux = this.vertexX[b] - this.vertexX[a], uy = this.vertexY[b] - this.vertexY[a], uz = this.vertexZ[b] - this.vertexZ[a];
            int vx = this.vertexX[c] - this.vertexX[a], vy = this.vertexY[c] - this.vertexY[a], vz = this.vertexZ[c] - this.vertexZ[a];
            // The products are taken in long so large edge lengths don't wrap before the square
            // root.
            long nx = (long) uy * vz - (long) vy * uz;
            long ny = (long) uz * vx - (long) vz * ux;
            long nz = (long) ux * vy - (long) vx * uy;
            double length = Math.sqrt((double) nx * nx + (double) ny * ny + (double) nz * nz);
            // A face with zero area would divide by zero; length 1 gives it a zero normal instead.
            if (length <= 0.0D) {
                length = 1.0D;
            }
            // The normal is scaled to length 256; for example, (0, -50, 0) becomes (0, -256, 0).
            int[] normal = { (int) (nx * 256 / length), (int) (ny * 256 / length), (int) (nz * 256 / length) };
            int type = this.faceTypes == null ? 0 : this.faceTypes[f];
            if (type == 0) {
                for (int corner : new int[] { a, b, c }) {
                    vertexNormals[corner][0] += normal[0];
                    vertexNormals[corner][1] += normal[1];
                    vertexNormals[corner][2] += normal[2];
                    ++vertexNormals[corner][3];
                }
            } else {
                faceNormals[f] = normal;
            }
        }

        // The cast applies to the square root alone, which is then scaled by contrast / 256. For
        // example, (-50, -10, -50) gives 71, and with contrast 768 that is 71 * 768 >> 8 = 213. A
        // zero result becomes 1, since it is later used as a divisor.
        int strength = (int) Math.sqrt((double) (x * x + y * y + z * z)) * contrast >> 8;
        if (strength == 0) {
            strength = 1;
        }
        Model3 model = new Model3();
        model.vertexCount = this.vertexCount;
        model.faceCount = this.idCount;
        model.vertexX = new float[this.vertexCount];
        model.vertexY = new float[this.vertexCount];
        model.vertexZ = new float[this.vertexCount];
        for (int v = 0; v < this.vertexCount; ++v) {
            model.vertexX[v] = this.vertexX[v];
            model.vertexY[v] = this.vertexY[v];
            model.vertexZ[v] = this.vertexZ[v];
        }
        model.texFaceA = this.faceA.clone();
        model.texFaceB = this.faceB.clone();
        model.texFaceC = this.faceC.clone();
        model.faceTypes = new int[this.idCount];
        model.faceAlphas = new int[this.idCount];
        model.faceSkins = new int[this.idCount];
        for (int f = 0; f < this.idCount; ++f) {
            int type = this.faceTypes == null ? 0 : this.faceTypes[f];
            int alpha = this.faceAlphas == null ? 0 : this.faceAlphas[f];
            int texture = this.faceTextures == null ? -1 : this.faceTextures[f];
            // Alpha -2 makes type 3 and alpha -1 makes type 2, whatever render type the face had.
            if (alpha == -2) {
                type = 3;
            }
            if (alpha == -1) {
                type = 2;
            }
            // Textured faces are shaded with hsl -1, so only a lightness is kept.
            int hsl = texture == -1 ? this.ids[f] & 65535 : -1;
            if (type == 0) {
                // A smooth face's three corner colours go into faceTypes, faceAlphas and
                // faceSkins, in that order.
                model.faceTypes[f] = shade(hsl, vertexNormals[this.faceA[f]], x, y, z, strength, ambient);
                model.faceAlphas[f] = shade(hsl, vertexNormals[this.faceB[f]], x, y, z, strength, ambient);
                model.faceSkins[f] = shade(hsl, vertexNormals[this.faceC[f]], x, y, z, strength, ambient);
            } else if (type == 1) {
                int[] n = faceNormals[f];
                // The flat divisor is strength * 3 / 2, rounded down; 213 gives 106 + 213 = 319.
                // faceSkins -1 marks a face with one colour.
                int light = (y * n[1] + z * n[2] + x * n[0]) / (strength / 2 + strength) + ambient;
                model.faceTypes[f] = lit(hsl, light);
                model.faceSkins[f] = -1;
            } else if (type == 3) {
                model.faceTypes[f] = 128;
                model.faceSkins[f] = -1;
            } else {
                // Hidden faces (type 2), and any other type value, are marked with -2.
                model.faceSkins[f] = -2;
            }
        }
        if (this.faceAlphas != null) {
            model.faceInfo = this.faceAlphas.clone();
        }
        model.priority = this.priority;
        // Without per-face priorities, every face is filled with the single priority.
        model.facePriorities = this.facePriorities != null ? this.facePriorities.clone() : new byte[this.idCount];
        if (this.facePriorities == null) {
            Arrays.fill(model.facePriorities, this.priority);
        }
        model.altPriorities = model.facePriorities.clone();
        if (this.faceTextures != null) {
            model.faceTextures = this.faceTextures.clone();
            model.texturedFaces = this.faceTexCoords.clone();
        }
        model.skinCount = this.textureCount;
        model.texCoords = this.texP.clone();
        model.faceTexIndex = this.texM.clone();
        model.textureIndex = this.texN.clone();
        if (this.vertexLabels != null) {
            model.vertexSkins = this.vertexLabels.clone();
            model.vertexLabels = group(this.vertexLabels, this.vertexCount);
        }
        if (this.faceLabels != null) {
            model.vertexGroups = this.faceLabels.clone();
            model.faceBones = group(this.faceLabels, this.idCount);
        }
        if (this.boneIds != null) {
            model.boneLabels = this.boneIds;
            model.boneWeights = this.boneWeights;
            // boneCount ends one above the highest bone id; ids {0, 4} give 5.
            for (int[] bones : this.boneIds) {
                for (int bone : bones) {
                    model.boneCount = Math.max(model.boneCount, bone + 1);
                }
            }
        }
        model.rebuildPriorities();
        model.prepare();
        return model;
    }

    Model3 toModel(int ambient, int contrast, int x, int y, int z) {
        return this.light(ambient, contrast, x, y, z);
    }

    Model3 build(int ambient, int contrast, int x, int y, int z) {
        return this.light(ambient, contrast, x, y, z);
    }

    /**
     * The colour of a smooth face's corner: a textured face (hsl -1) gets a lightness only.
     */
    static int shade(int hsl, int[] normal, int x, int y, int z, int strength, int ambient) {
        // Dividing by the number of faces averages the summed normal. A vertex that no smooth face
        // uses has count 0 and zero sums, so max keeps the divisor from being 0 and the result is
        // ambient alone.
        int count = Math.max(1, normal[3]);
        int light = (y * normal[1] + z * normal[2] + x * normal[0]) / (strength * count) + ambient;
        return lit(hsl, light);
    }

    /**
     * An HSL colour with its lightness scaled by light / 128 and held in 2..126; for a textured
     * face (hsl -1) the lightness alone.
     */
    static int lit(int hsl, int light) {
        if (hsl == -1) {
            return Math.max(2, Math.min(126, light));
        }
        // The low 7 bits are the lightness. For example, lightness 100 with light 76 gives 100 *
        // 76 >> 7 = 59; the rest of the colour, bits 7 to 15, is kept.
        light = (hsl & 127) * light >> 7;
        light = Math.max(2, Math.min(126, light));
        return (hsl & 65408) + light;
    }

    /**
     * Members of each label: group(labels, n)[l] lists the indices i < n with labels[i] == l.
     */
    static int[][] group(int[] labels, int n) {
        // A counting pass: the first loop finds the highest label, the second counts the members
        // of each label, and the last places each index. For example, labels {2, 0, 2} give [{1},
        // {}, {0, 2}], and n = 0 gives an empty array.
        int max = -1;
        for (int i = 0; i < n; ++i) {
            max = Math.max(max, labels[i]);
        }
        int[] sizes = new int[max + 1];
        for (int i = 0; i < n; ++i) {
            ++sizes[labels[i]];
        }
        int[][] groups = new int[max + 1][];
        for (int l = 0; l <= max; ++l) {
            groups[l] = new int[sizes[l]];
            // The counts are reset so they can serve as fill positions in the last loop.
            sizes[l] = 0;
        }
        for (int i = 0; i < n; ++i) {
            groups[labels[i]][sizes[labels[i]]++] = i;
        }
        return groups;
    }
}
