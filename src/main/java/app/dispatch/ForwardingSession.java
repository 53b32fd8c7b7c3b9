/*
 * Abstract decorator over BiometricCallback: it keeps the wrapped callback in a public final field
 * and answers each interface method it defines by calling the same method on that callback with
 * the same arguments, returning the result unchanged. Eleven of the fifteen forwarding methods are
 * final, so a subclass can change only getSensorOrientation, getCameraId, getRotationDegrees and
 * getInner.
 */
package app.dispatch;

import java.util.List;
import java.util.Set;

import app.keys.PropertyKey;

import app.preview.CaptureCallback;

/**
 * Forwards every call to the wrapped delegate.
 */
public abstract class ForwardingSession implements BiometricCallback {

    /**
     * Public and final, so subclasses and other code can reach the wrapped callback directly; it
     * is never reassigned after construction.
     */
    public final BiometricCallback delegate;

    /**
     * Stores the argument without a null check; with a null delegate, construction succeeds and
     * the first forwarded call throws NullPointerException.
     */
    public ForwardingSession(BiometricCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Set getSupportedFeatures() {
        return this.delegate.getSupportedFeatures();
    }

    @Override
    public int getSensorOrientation() {
        return this.delegate.getSensorOrientation();
    }

    @Override
    public final int getLensFacing() {
        return this.delegate.getLensFacing();
    }

    @Override
    public final SurfaceSpec getSurfaceSpec() {
        return this.delegate.getSurfaceSpec();
    }

    @Override
    public final boolean isAvailable() {
        return this.delegate.isAvailable();
    }

    @Override
    public String getCameraId() {
        return this.delegate.getCameraId();
    }

    @Override
    public final String getDescription() {
        return this.delegate.getDescription();
    }

    @Override
    public final List getSupportedSizes(int i) {
        return this.delegate.getSupportedSizes(i);
    }

    @Override
    public int getRotationDegrees(int i) {
        return this.delegate.getRotationDegrees(i);
    }

    @Override
    public final void addFloatListener(FloatChangeListener floatChangeListener) {
        this.delegate.addFloatListener(floatChangeListener);
    }

    /**
     * Returns whatever the delegate's getInner reports rather than the delegate itself, and unlike
     * most methods here a subclass may override it.
     */
    @Override
    public BiometricCallback getInner() {
        return this.delegate.getInner();
    }

    @Override
    public final ViewState getViewState() {
        return this.delegate.getViewState();
    }

    @Override
    public final CallState getCallState() {
        return this.delegate.getCallState();
    }

    @Override
    public final List getSupportedOutputs(int i) {
        return this.delegate.getSupportedOutputs(i);
    }

    @Override
    public final void addCaptureCallback(PropertyKey propertyKey, CaptureCallback captureCallback) {
        this.delegate.addCaptureCallback(propertyKey, captureCallback);
    }
}
