/*
 * Callable that runs one of six blocking jobs chosen by kind, casting its three untyped fields to
 * that job's inputs. Kind 0 writes an image from a URI into a JPEG file and returns a share URI
 * from ShareUtils; kind 1 only submits a TypedCallable to an executor; kinds 2 and 3 build a jd.q
 * for a key slot, kind 3 wrapping it in a KeyStore.PrivateKeyEntry. Kind 4 and the default first
 * pass any PIN held by the key object to session.q, then send a size-fitted block or an encoded EC
 * point to session.p.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.yubico.ixdador.core.application.BadResponseException;
import com.yubico.ixdador.core.smartcard.ApduException;
import com.yubico.ixdador.piv.InvalidPinException;

import app.adapter.MultiTypeAdapter;
import app.util.dispatch.Dispatch;
import app.util2.ExecutorHolder;
import curves.CurveType;
import id.CurveParams;
import id.KeyParams;
import id.KeySlot;
import id.PivAlgorithm;
import jd.PivKeyAgreementKey;
import keysupport.CoordinateEncoder;
import keysupport.SessionHolder;
import task.TypedCallable;
import util.ShareUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.spec.ECPoint;
import java.util.Arrays;
import java.util.concurrent.Callable;

public final class TaskCallable implements Callable {
   public final Object first;
   public final Object second;
   public final Object third;
   /**
    * kind decides how first, second and third are cast; a mismatch fails with ClassCastException
    * in call().
    */
   public final int kind;

   public TaskCallable(Object first, Object second, Object third, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   @Override
   public final Object call() throws BadResponseException, ApduException, InvalidPinException, IOException {
      Object result;
      switch(this.kind) {
      case 0:
         ShareOverlayView shareView = (ShareOverlayView)this.first;
         String imageUrl = (String)this.second;
         File tempFile = (File)this.third;
         Bitmap bitmap = BitmapFactory.decodeStream(shareView.getContext().getContentResolver().openInputStream(Uri.parse(imageUrl)));
         // JPEG quality 95 on the 0 to 100 scale; FileOutputStream truncates tempFile, so any
         // earlier share's bytes are replaced.
         bitmap.compress(Bitmap.CompressFormat.JPEG, 95, new FileOutputStream(tempFile));
         bitmap.recycle();
         result = ShareUtils.getFileUri(tempFile);
         break;
      case 1:
         ExecutorHolder executorHolder = (ExecutorHolder)this.first;
         Callable executorCallable = (Callable)this.second;
         MultiTypeAdapter adapter = (MultiTypeAdapter)this.third;
         // The callable is not run here; call() returns right away with whatever submit returns.
         result = executorHolder.executor.submit(new TypedCallable(4, executorCallable, adapter));
         break;
      case 2:
         SessionHolder holder = (SessionHolder)this.first;
         KeySlot slot = (KeySlot)this.second;
         char[] pin = (char[])this.third;
         id.i session = (id.i)holder.session();
         // Chooses what jd.q.a receives: session.l(slot).k() when id.i.i.j(session.a()) holds,
         // otherwise the public key of the Certificate from session.j(slot).
         if (id.i.i.j(session.a())) {
            result = jd.q.a(session.l(slot).k(), slot, pin);
         } else {
            Certificate certificate = session.j(slot);
            result = jd.q.a(certificate.getPublicKey(), slot, pin);
         }
         break;
      case 3:
         holder = (SessionHolder)this.first;
         slot = (KeySlot)this.second;
         KeyStore.ProtectionParameter protectionParam = (KeyStore.ProtectionParameter)this.third;
         session = (id.i)holder.session();
         Certificate certificate = session.j(slot);
         char[] password;
         // Only PasswordProtection supplies a password; any other ProtectionParameter, or null,
         // leaves password null.
         if (protectionParam instanceof KeyStore.PasswordProtection) {
            password = ((KeyStore.PasswordProtection)protectionParam).getPassword();
         } else {
            password = null;
         }

         jd.q pivPrivateKeyStore;
         if (id.i.i.j(session.a())) {
            pivPrivateKeyStore = jd.q.a(session.l(slot).k(), slot, password);
         } else {
            pivPrivateKeyStore = jd.q.a(certificate.getPublicKey(), slot, password);
         }

         // The certificate fetched above becomes the entry's one-element chain, whichever branch
         // produced the key.
         KeyStore.PrivateKeyEntry entry = new KeyStore.PrivateKeyEntry(pivPrivateKeyStore, new Certificate[]{certificate});
         result = entry;
         break;
      case 4:
         jd.q pivKey = (jd.q)this.first;
         holder = (SessionHolder)this.second;
         byte[] pkiBlock = (byte[])this.third;
         session = (id.i)holder.session();
         char[] pinChar = pivKey.f_2;
         if (pinChar != null) {
            session.q(pinChar);
         }

         slot = pivKey.d;
         PivAlgorithm algo = pivKey.e;
         KeyParams kparams = algo.params;
         int n = kparams.bits / 8;
         byte[] data;
         // Worked: with n = 32, a 40-byte block keeps its first 32 bytes when kparams.kind is 2
         // and throws otherwise; a 30-byte block is left-padded with two zero bytes; exactly 32
         // bytes is used as is.
         if (pkiBlock.length > n) {
            if (kparams.kind != 2) {
               throw new IllegalArgumentException("Payload too large for key");
            }

            data = Arrays.copyOf(pkiBlock, n);
         } else if (pkiBlock.length < n) {
            data = new byte[n];
            // Copying to offset n - length right-aligns the block, so leading zeros fill the gap
            // and its value as a big-endian number is unchanged.
            System.arraycopy(pkiBlock, 0, data, n - pkiBlock.length, pkiBlock.length);
         } else {
            data = pkiBlock;
         }

         Dispatch.invokeDouble(4, id.i.j, "Decrypting data with key in slot {} of type {}", slot, algo);
         result = session.p(slot, algo, data, false);
         break;
      default:
         PivKeyAgreementKey akeyKey = (PivKeyAgreementKey)this.first;
         holder = (SessionHolder)this.second;
         ECPoint point = (ECPoint)this.third;
         session = (id.i)holder.session();
         char[] apin = akeyKey.f_2;
         if (apin != null) {
            session.q(apin);
         }

         PivAlgorithm pivAlgo;
         slot = akeyKey.d;
         // An x coordinate longer than 256 bits selects ECCP384; anything up to 256 bits selects
         // ECCP256.
         if (point.getAffineX().bitLength() > 256) {
            pivAlgo = PivAlgorithm.ECCP384;
         } else {
            pivAlgo = PivAlgorithm.ECCP256;
         }

         CurveType curve = ((CurveParams)pivAlgo.params).curve;
         BigInteger x = point.getAffineX();
         BigInteger y = point.getAffineY();
         int bitSize = curve.bitSize;
         CurveType cType = CurveType.Ed25519;
         if (curve != cType && curve != CurveType.X25519) {
            // Converts bits to bytes, rounding up: 256 gives 32, 384 gives 48.
            bitSize = (int)Math.ceil((double)bitSize / 8.0D);
            // Uncompressed point form: byte 0x04, then x and y each fixed to bitSize bytes, 65
            // bytes in all for ECCP256.
            result = ByteBuffer.allocate(bitSize * 2 + 1).put((byte)4).put(CoordinateEncoder.toFixedBytes(bitSize, x)).put(CoordinateEncoder.toFixedBytes(bitSize, y)).array();
            Dispatch.invokeDouble(4, id.i.j, "Performing key agreement with key in slot {} of type {}", slot, pivAlgo);
            result = session.p(slot, pivAlgo, (byte[])result, true);
         } else {
            throw new IllegalArgumentException("InvalidCurve");
         }
      }

      return result;
   }
}
