/*
 * Static wrappers that forward to android.graphics RenderNode setters and to the
 * BlendModeColorFilter and ComposeShader constructors, passing arguments unchanged. Several
 * methods fix a boolean instead of taking one. A clears clip-to-bounds, u and o switch the
 * compositing layer off or on with a paint, and w and s clear or set overlapping rendering.
 */
package androidx.compose.ui.graphics;

import android.graphics.ComposeShader;
import android.graphics.RenderNode;
import android.graphics.Shader;

public abstract class c_2 {
    public static void l(RenderNode renderNode, float f) {
        renderNode.setAlpha(f);
    }

    public static void D(RenderNode renderNode, float f) {
        renderNode.setCameraDistance(f);
    }

    public static void A(RenderNode renderNode) {
        // Same as p called with false.
        renderNode.setClipToBounds(false);
    }

    public static void p(RenderNode renderNode, boolean z) {
        renderNode.setClipToBounds(z);
    }

    public static void v(RenderNode renderNode, boolean z) {
        renderNode.setClipToOutline(z);
    }

    public static void n(RenderNode renderNode, android.graphics.Outline outline) {
        renderNode.setOutline(outline);
    }

    public static void B(RenderNode renderNode, float f) {
        renderNode.setPivotX(f);
    }

    public static void C(RenderNode renderNode, float f) {
        renderNode.setPivotY(f);
    }

    public static void y(RenderNode renderNode) {
        // Clears any pivot set through B or C, so the node falls back to its default pivot.
        renderNode.resetPivot();
    }

    public static void z(RenderNode renderNode, float f) {
        renderNode.setRotationX(f);
    }

    public static void t(RenderNode renderNode, float f) {
        renderNode.setScaleX(f);
    }

    public static void x(RenderNode renderNode, float f) {
        renderNode.setScaleY(f);
    }

    public static android.graphics.BlendModeColorFilter e(int i, android.graphics.BlendMode blendMode) {
        // The color is a packed ARGB int, as the platform constructor takes.
        return new android.graphics.BlendModeColorFilter(i, blendMode);
    }

    public static ComposeShader g(Shader shader, Shader shader2, android.graphics.BlendMode blendMode) {
        // The first shader is the destination and the second the source, combined with the blend
        // mode.
        return new ComposeShader(shader, shader2, blendMode);
    }

    public static void u(RenderNode renderNode, android.graphics.Paint paint) {
        // The paint is still passed even though the layer is turned off.
        renderNode.setUseCompositingLayer(false, paint);
    }

    public static void w(RenderNode renderNode) {
        renderNode.setHasOverlappingRendering(false);
    }

    public static void h() {
    }

    public static void o(RenderNode renderNode, android.graphics.Paint paint) {
        // Same platform call as u, but with the layer turned on.
        renderNode.setUseCompositingLayer(true, paint);
    }

    public static void s(RenderNode renderNode) {
        renderNode.setHasOverlappingRendering(true);
    }
}
