/*
 * Holds 2D vertex and texture coordinate arrays as GL float buffers for drawing a quad. It also
 * builds variants of the NormalCoord quad with one edge shifted. Each vertex uses two floats, so
 * even indices are x and odd indices are y.
 */
package com.aliyun.ai.viapi.gles.base;

import com.aliyun.ai.viapi.gles.util.OpenGLUtil;

import java.nio.FloatBuffer;
import java.util.Arrays;

/**
 * 2维坐标辅助类
 */
public class Base2DCoord {
    public static final int COORD_SIZE_PER_VERTEX = 2; //每个顶点使用多少个坐标

    /**
     * Float.SIZE is 32 bits, so this is 4 bytes and each stride is 2 × 4 = 8 bytes.
     */
    public static final int SIZEOF_FLOAT = Float.SIZE / 8;
    public static final int VERTEX_STRIDE = COORD_SIZE_PER_VERTEX * SIZEOF_FLOAT;//每个顶点坐标占用的字节数
    public static final int TEXTURE_COORD_STRIDE = COORD_SIZE_PER_VERTEX * SIZEOF_FLOAT;//每个纹理坐标占用的字节数
    private FloatBuffer mVertexArray;//顶点坐标
    private FloatBuffer mVertexArrayRight;
    private FloatBuffer mTexCoordArray;//纹理坐标
    private int mVertexCount;//顶点数量


    /**
     * Buffers not passed to a constructor stay null until the matching update method is called.
     */
    public Base2DCoord(float[] vertex) {
        updateVertexArray(vertex);
    }

    public Base2DCoord(float[] vertex, float[] textureCoord) {
        updateVertexArray(vertex);
        updateTexCoordArray(textureCoord);
    }

    public Base2DCoord() {

    }

    /**
     * Shifts the x of vertices 1 and 3 (indices 2 and 6) by twice the offset. For example, an
     * offset of 0.1 moves them by 0.2, while texCoordArrayLeft moves texture x by only 0.1.
     */
    public FloatBuffer vertexArrayLeft(float faceWidthOffset) {
        float[] vertices = Arrays.copyOf(NormalCoord.VERTEX_COORD, 8);
        vertices[2] = vertices[2] - faceWidthOffset * 2;
        vertices[6] = vertices[6] - faceWidthOffset * 2;
        return OpenGLUtil.createFloatBuffer(vertices);
    }

    public FloatBuffer vertexArrayTop(float faceHeightOffset) {
        float[] vertices = Arrays.copyOf(NormalCoord.VERTEX_COORD, 8);
        // Shifts the y of vertices 0 and 1 upward by twice the offset.
        vertices[1] = vertices[1] + faceHeightOffset * 2;
        vertices[3] = vertices[3] + faceHeightOffset * 2;

        return OpenGLUtil.createFloatBuffer(vertices);
    }

    public FloatBuffer texCoordArrayLeft(float faceWidthOffset) {
        float[] textureCoords = Arrays.copyOf(NormalCoord.TEXTURE_COORD, 8);

        textureCoords[2] = textureCoords[2] - faceWidthOffset;
        textureCoords[6] = textureCoords[6] - faceWidthOffset;
        return OpenGLUtil.createFloatBuffer(textureCoords);
    }

    public FloatBuffer texCoordArrayTop(float faceHeightOffset) {
        float[] textureCoords = Arrays.copyOf(NormalCoord.TEXTURE_COORD, 8);
        textureCoords[1] = textureCoords[1] + faceHeightOffset;
        textureCoords[3] = textureCoords[3] + faceHeightOffset;
        return OpenGLUtil.createFloatBuffer(textureCoords);
    }

    public FloatBuffer vertexArray() {
        return mVertexArray;
    }


    public FloatBuffer texCoordArray() {
        return mTexCoordArray;
    }

    public void updateVertexArray(float[] vertex) {
        mVertexArray = OpenGLUtil.createFloatBuffer(vertex);
        // Counts whole vertices. Eight floats give 4, and an odd trailing float is dropped by
        // integer division.
        mVertexCount = vertex.length / COORD_SIZE_PER_VERTEX;
    }

    public void updateTexCoordArray(float[] texCoord) {
        mTexCoordArray = OpenGLUtil.createFloatBuffer(texCoord);
    }

    public int vertexCount() {
        return mVertexCount;
    }
}
