ALTER TABLE protected_object ADD COLUMN mount_point VARCHAR(1024);
