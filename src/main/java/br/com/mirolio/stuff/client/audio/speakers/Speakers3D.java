/*
 * Plays streamed PCM chunks through a Java Sound output line and shapes each chunk by where the
 * listener stands relative to a fixed speaker position. The constructor only acquires the line;
 * start() opens it, fetches its MASTER_GAIN and BALANCE controls and sets isReady, and frame()
 * does nothing until then. Each frame() call passes the listener position and yaw to
 * update3DEffects, which turns distance into a clamped decibel gain and the bearing into a stereo
 * balance and writes both to the controls; only then is the chunk written. pause() mutes by
 * lowering gain until the next in-range frame sets it again.
 */
package br.com.mirolio.stuff.client.audio.speakers;

import br.com.mirolio.stuff.common.MiroLioMod;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

import net.minecraft.world.phys.Vec3;

public class Speakers3D {
    private SourceDataLine linhaDeAudio;
    private FloatControl gainControl;
    private FloatControl panControl;
    /**
     * currentGain holds decibels clamped to the gain control's range and currentPan a balance in
     * -1..1; update3DEffects writes both and aplicarEfeitos3D reads them back.
     */
    private volatile float currentGain = 1.0f;
    private volatile float currentPan = 0.0f;
    private volatile float volumeBase = 1.0f;
    private volatile float rotacaoOuvinte = 0.0f;
    private volatile float anguloRelativo = 0.0f;

    private final int speakerId;
    private final Vec3 position;
    private final Vec3 direction;
    private final float range;
    private AudioFormat audioFormat;
    private DataLine.Info info;

    private volatile boolean isReady = false;

    public Speakers3D(int speakerId, Vec3 position, Vec3 direction, float range) throws LineUnavailableException {
        this.speakerId = speakerId;
        this.position = position;
        this.direction = direction;
        this.range = range;
        audioFormat = new AudioFormat(44100.0f, 16, 2, true, false); // PCM, 16-bit, stereo, signed, little-endian

        // start() opens the line with this same audioFormat, so the requested line and the opened
        // stream agree.
        info = new DataLine.Info(SourceDataLine.class, audioFormat);

        try {
            this.linhaDeAudio = (SourceDataLine) AudioSystem.getLine(info);
            MiroLioMod.LOGGER.info("[CLIENT] Initialized 3D Speakers Audio Line for Speaker ID: " + this.speakerId);
        } catch (LineUnavailableException e) {
            MiroLioMod.LOGGER.error("[CLIENT] Failed to initialize audio line for speaker: " + speakerId, e);
            // Rethrown after logging, so no instance is ever built without an acquired line.
            throw e;
        }
    }

    public void start() {
        try {
            // A second start() on an already open line does nothing; isReady is set only after
            // both controls are fetched and the line is running, so frame() never reaches them
            // unassigned.
            if (linhaDeAudio != null && !linhaDeAudio.isOpen()) {
                linhaDeAudio.open(audioFormat);
                gainControl = (FloatControl) linhaDeAudio.getControl(FloatControl.Type.MASTER_GAIN);
                panControl = (FloatControl) linhaDeAudio.getControl(FloatControl.Type.BALANCE);
                linhaDeAudio.start();
                isReady = true;
                MiroLioMod.LOGGER.info("[CLIENT] Started 3D Speakers Audio Line for Speaker ID: " + speakerId);
            }
        } catch (Exception e) {
            // Any failure, including a line that lacks one of the two controls, leaves isReady
            // false and every later frame is dropped.
            MiroLioMod.LOGGER.error("[CLIENT] Failed to start audio line for speaker: " + speakerId, e);
            isReady = false;
        }
    }

    public void stop() {
        linhaDeAudio.stop();
        linhaDeAudio.close();
        MiroLioMod.LOGGER.info("[CLIENT] Stopped 3D Speakers Audio Line for Speaker ID: " + speakerId);
    }

    public void pause() {
        if (gainControl != null) {
            // Mutes by dropping gain to the control's floor instead of stopping the line; the next
            // in-range frame() restores the gain through update3DEffects.
            gainControl.setValue(gainControl.getMinimum());
        }
        MiroLioMod.LOGGER.info("[CLIENT] Paused 3D Speakers Audio Line for Speaker ID: " + speakerId);
    }

    public void frame(byte[] data, Vec3 localPosition, float localYRot) {
        if (!isReady) return;

        if(update3DEffects(localPosition, localYRot)) {
            aplicarEfeitos3D();
            // The gain and pan are set again just before the write; write blocks until the line's
            // buffer has taken the whole chunk.
            linhaDeAudio.write(data, 0, data.length);
        }
    }

    private void aplicarEfeitos3D() {
        if (gainControl != null) {
            gainControl.setValue(currentGain);
        }
        if (panControl != null) {
            panControl.setValue(currentPan);
        }
    }

    /**
     * Returns false when the line has not started or the listener is beyond range, and frame()
     * then drops that chunk instead of queueing it. Otherwise it pushes the new gain and pan
     * straight to the line's controls.
     */
    public boolean update3DEffects(Vec3 playerPos, float playerYaw) {
        if (!isReady) return false;
        double distance = playerPos.distanceTo(this.position);
        if (distance > range) 
            return false;

        float volume = calcularAtenuacaoVolumeRealista(distance, range);
        // Bearing to the source minus the listener yaw, wrapped to -180..180, which then drives
        // the balance.
        anguloRelativo = calcularAnguloRelativo(playerYaw, calcularDirecaoFonte(playerPos, this.position));
        float pan = calcularPanStereo(anguloRelativo);

        float gainDB = calcularGainComFiltros(volume, distance, range);

        float minGain = this.gainControl.getMinimum();
        float maxGain = this.gainControl.getMaximum();

        // Clamped because setting a FloatControl outside its minimum and maximum throws.
        this.currentGain = Math.max(minGain, Math.min(maxGain, gainDB));
        this.currentPan = pan;

        gainControl.setValue(this.currentGain);
        panControl.setValue(this.currentPan);

        return true;
    }

    private float calcularDirecaoFonte(Vec3 listenerPos, Vec3 sourcePos) {
        double dx = sourcePos.x - listenerPos.x;
        double dz = sourcePos.z - listenerPos.z;

        // atan2 gives 0° for a source along +x and 90° along +z; subtracting 90 makes +z read as
        // 0°, and the wrap keeps [0, 360), e.g. a source along +x gives 0 - 90 + 360 = 270.
        double anguloRad = Math.atan2(dz, dx);
        float anguloGraus = (float) Math.toDegrees(anguloRad);

        anguloGraus -= 90;

        if (anguloGraus < 0) anguloGraus += 360;
        
        return anguloGraus;
    }

    private float calcularAtenuacaoVolumeRealista(double distance, float maxDistance) {
        if (distance >= maxDistance) return 0.0f;
        
        // Atenuação mais realista
        float referencia = 1.0f;
        float atenuacao = (float) (referencia / (1.0 + distance * distance * 0.1)); // Queda quadrática
        
        // Suavização nas bordas
        float suavizacao = 1.0f - (float) Math.pow(distance / maxDistance, 2.0);
        
        // For distance 5 and range 10: 1 / (1 + 25 * 0.1) ≈ 0.286, edge factor 1 - 0.5² = 0.75,
        // giving about 0.214; the result falls to 0 at the range edge.
        return Math.max(0.0f, Math.min(1.0f, atenuacao * suavizacao));
    }

    private float calcularAnguloRelativo(float listenerYaw, float sourceYaw) {
        float anguloJogador = normalizarAngulo(listenerYaw);
        float anguloFonte = normalizarAngulo(sourceYaw);
        
        // Example: listener yaw 350 and source 10 give -340, wrapped below to +20.
        float diferenca = anguloFonte - anguloJogador;
        
        // Normaliza para -180° a +180°
        if (diferenca > 180.0f) diferenca -= 360.0f;
        if (diferenca < -180.0f) diferenca += 360.0f;
        
        return diferenca;
    }

    private float normalizarAngulo(float angulo) {
        // Java's % keeps the dividend's sign, so -30 stays -30 and is lifted to 330.
        float normalizado = angulo % 360.0f;
        if (normalizado < 0.0f) normalizado += 360.0f;
        return normalizado;
    }

    private float calcularPanStereo(float anguloRelativo) {
        double radianos = Math.toRadians(anguloRelativo);
        
        // Lei do seno para panning
        float pan = (float) Math.sin(radianos);
        
        // Reduz intensidade para não ficar extremo demais
        pan *= 0.8f;
        
        // Sine peaks at ±90°, so after the 0.8 factor the balance reaches at most ±0.8; a source
        // 20° off gives about 0.27.
        return Math.max(-1.0f, Math.min(1.0f, pan));
    }

    private float calcularGainComFiltros(float volume, double distance, float maxDistance) {
        // The 0.001 offset makes zero volume -60 dB; a volume of 0.214 gives about -13.3 dB.
        float gainDB = (float) (20.0 * Math.log10(volume + 0.001)); // Evita log(0)
        
        // Reduz o ganho para distâncias maiores
        if (distance > maxDistance * 0.3) {
            // Past 30% of the range, up to 5 dB more is removed in proportion to distance/range;
            // at 5 of 10 that is 2.5 dB, about -15.8 dB in total.
            float fatorFiltro = (float) (distance / maxDistance);
            gainDB -= fatorFiltro * 5.0f;
        }
        
        return gainDB;
    }
    
}
